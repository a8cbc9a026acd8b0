// Stand-in for EasyHttp (not served here), with the members this library calls; OkHttp does the
// real work. EasyConfig holds the one config in force; EasyLog prints only while logging is on.
package com.hjq.http

import android.util.Log
import com.hjq.http.config.IRequestHandler
import com.hjq.http.config.IRequestServer
import com.hjq.http.request.HttpRequest
import okhttp3.OkHttpClient

class EasyConfig private constructor(val client: OkHttpClient) {
    var logs = false
        private set
    lateinit var requestHandler: IRequestHandler
        private set
    lateinit var requestServer: IRequestServer
        private set
    var retries = 0
        private set

    fun setLogEnabled(enabled: Boolean) = apply { logs = enabled }
    fun setHandler(handler: IRequestHandler) = apply { requestHandler = handler }
    fun setServer(server: IRequestServer) = apply { requestServer = server }
    fun setRetryCount(count: Int) = apply { retries = count }

    /** Puts this config in force for every request from now on. */
    fun into() {
        config = this
    }

    companion object {
        private lateinit var config: EasyConfig

        @JvmStatic
        fun with(client: OkHttpClient) = EasyConfig(client)

        @JvmStatic
        fun getInstance() = config
    }
}

object EasyLog {
    @JvmStatic
    fun printJson(httpRequest: HttpRequest<*>, json: String) {
        if (EasyConfig.getInstance().logs) Log.i("EasyHttp", json)
    }
}
