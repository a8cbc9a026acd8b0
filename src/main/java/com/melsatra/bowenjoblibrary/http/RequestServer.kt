/*
 * Supplies EasyHttp with its host by returning the base URL given at construction.
 */
package com.melsatra.bowenjoblibrary.http

import com.hjq.http.config.IRequestServer

/**
 * 服务器配置
 */
class RequestServer(
    /**
     * baseUrl
     */
    val mBaseUrl: String
) : IRequestServer {

    override fun getHost(): String {
        return mBaseUrl
    }
}
