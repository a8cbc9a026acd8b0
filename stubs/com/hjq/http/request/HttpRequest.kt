// Stand-in for EasyHttp's request flow (see EasyConfig.kt): a GET of api on the configured
// server's host, sent with the configured client on a worker thread and retried up to the retry
// count on an I/O failure. On the main thread the listener gets onHttpStart, then onHttpSuccess
// with the handler's result in the listener's own type, or onHttpFail with the handler's error,
// then onHttpEnd.
package com.hjq.http.request

import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyConfig
import com.hjq.http.listener.OnHttpListener
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType
import kotlin.concurrent.thread

open class HttpRequest<T>(private val api: String) {
    fun request(listener: OnHttpListener<T>) {
        val config = EasyConfig.getInstance()
        val call = config.client.newCall(Request.Builder().url(config.requestServer.getHost() + api).build())
        val main = Handler(Looper.getMainLooper())
        val type = (listener.javaClass.genericSuperclass as? ParameterizedType
            ?: listener.javaClass.genericInterfaces[0] as ParameterizedType).actualTypeArguments[0]
        // TypeToken gives an array class as a GenericArrayType, which is how RequestHandler knows byte[].
        listener.onHttpStart(call)
        thread {
            try {
                @Suppress("UNCHECKED_CAST")
                val result = config.requestHandler.requestSuccess(this, execute(call, config.retries), TypeToken.get(type).type) as T
                main.post { listener.onHttpSuccess(result); listener.onHttpEnd(call) }
            } catch (e: Throwable) {
                val error = config.requestHandler.requestFail(this, e)
                main.post { listener.onHttpFail(error); listener.onHttpEnd(call) }
            }
        }
    }

    private fun execute(call: Call, retries: Int): Response = try {
        call.execute()
    } catch (e: IOException) {
        if (retries > 0) execute(call.clone(), retries - 1) else throw e
    }
}
