// Stand-in for EasyHttp's config interfaces (see EasyConfig.kt).
package com.hjq.http.config

import com.hjq.http.request.HttpRequest
import okhttp3.Response
import java.lang.reflect.Type

interface IRequestHandler {
    fun requestSuccess(httpRequest: HttpRequest<*>, response: Response, type: Type): Any?
    fun requestFail(httpRequest: HttpRequest<*>, e: Throwable): Throwable
}

interface IRequestServer {
    fun getHost(): String
}
