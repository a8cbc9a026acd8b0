// Stand-in for EasyHttp's exceptions (see EasyConfig.kt).
package com.hjq.http.exception

import okhttp3.Response

/**
 * Subclasses Exception, not EasyHttp's HttpException.
 */
class DataException(message: String?, cause: Throwable?) : Exception(message, cause)

class NullBodyException(message: String?) : Exception(message)

class ResponseException(message: String?, val response: Response) : Exception(message)
