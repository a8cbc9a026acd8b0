// Stand-in for EasyHttp's listener (see EasyConfig.kt); every call comes on the main thread.
package com.hjq.http.listener

import okhttp3.Call

interface OnHttpListener<T> {
    fun onHttpStart(call: Call?) {}
    fun onHttpSuccess(result: T)
    fun onHttpFail(throwable: Throwable?)
    fun onHttpEnd(call: Call?) {}
}
