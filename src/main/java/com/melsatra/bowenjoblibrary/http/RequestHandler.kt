/*
 * Turns a finished OkHttp response into the object the caller asked for, choosing by the requested
 * Type: raw Response, headers, body, byte array, stream, Bitmap, text or a Gson-parsed object. The
 * checks run in a fixed order, so a raw Response is returned even for non-2xx codes, while every
 * later type needs a successful response and a body. Read and parse failures become library
 * exceptions. requestFail replaces any error with a plain Exception that carries its message.
 */
package com.melsatra.bowenjoblibrary.http

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.JsonSyntaxException
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.EasyLog
import com.hjq.http.config.IRequestHandler
import com.hjq.http.exception.DataException
import com.hjq.http.exception.NullBodyException
import com.hjq.http.exception.ResponseException
import com.hjq.http.request.HttpRequest
import okhttp3.Headers
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class RequestHandler : IRequestHandler {
    override fun requestSuccess(httpRequest: HttpRequest<*>, response: Response, type: Type): Any? {
        // 如果是原始的 okhttp3.Response 类型，则直接返回
        if (Response::class.java == type) {
            return response
        }

        if (!response.isSuccessful) { // 判断这个响应是否是 2xx开头的，例如 200 201 202 等都代表成功
            throw ResponseException("错误${response.code}:${response.message}", response)
        }

        // 如果是原始的 okhttp3.Headers 类型，则直接返回
        if (Headers::class.java == type) {
            return response.headers
        }

        val body = response.body ?: throw NullBodyException("错误") // 代表响应体为空
        // 如果是原始的 okhttp3.ResponseBody 类型，则直接返回
        if (ResponseBody::class.java == type) {
            return body
        }

        // 如果是用字节数组接收，则直接返回
        if (type is GenericArrayType) { // 如果这是一个泛型数组类型
            val componentType = type.genericComponentType
            if (Byte::class.javaPrimitiveType == componentType) { // 如果当前是 Byte 数组
                return body.bytes()
            }
        }

        // 如果是用字节流接收，则直接返回
        if (InputStream::class.java == type) {
            // The stream is returned unread, so the caller must consume and close it.
            return body.byteStream()
        }

        // 如果是用图片类型接收，则直接返回
        if (Bitmap::class.java == type) {
            // BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so
            // callers may receive null here.
            return BitmapFactory.decodeStream(body.byteStream());
        }

        // 一般的请求结果为 string 类型，首先获取到 string 类型的结果
        val text: String = try {
            // string() reads the whole body, which cannot be read a second time afterwards.
            body.string()
        } catch (e: IOException) {
            throw DataException("异常", e)
        }
        // 打印这个 Json 或者文本
        EasyLog.printJson(httpRequest, text)

        if (String::class.java == type) {
            return text
        }


        // 转换成 GSON 对象
        try {
            // The type may be generic, for example a parameterized list, and fromJson follows it.
            // Malformed JSON is turned into a DataException.
            return GsonFactory.getSingletonGson().fromJson(text, type)
        } catch (e: JsonSyntaxException) {
            throw DataException("异常", e)
        }
    }

    override fun requestFail(httpRequest: HttpRequest<*>, e: Throwable): Throwable {
        return Exception("出错了${e.message}")
    }


}
