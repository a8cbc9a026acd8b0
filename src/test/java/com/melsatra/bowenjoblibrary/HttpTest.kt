/*
 * Robolectric tests of the library's HTTP layer against a MockWebServer whose URL is set as the
 * baseUrl property before the tests run. They cover the startup configuration, a request through
 * HandlerResult with its loading dialog and error toast, and how RequestHandler converts a
 * response for each requested type.
 */
package com.melsatra.bowenjoblibrary

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyConfig
import com.hjq.http.exception.DataException
import com.hjq.http.exception.ResponseException
import com.hjq.http.request.HttpRequest
import com.melsatra.bowenjoblibrary.base.JobApplication
import com.melsatra.bowenjoblibrary.http.HandlerResult
import com.melsatra.bowenjoblibrary.http.RequestHandler
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import okhttp3.Call
import okhttp3.Headers
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

class User(val name: String)

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    companion object {
        private val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set once before every test, so the host checked in appStart is this server; the same
            // server answers each test's queued responses.
            server.start()
            System.setProperty("baseUrl", server.url("/").toString())
        }
    }

    @Test
    fun appStart() {
        val config = EasyConfig.getInstance()
        assertTrue(File(JobApplication.context.filesDir, "mmkv").isDirectory)
        assertEquals(3000, config.client.connectTimeoutMillis)
        assertEquals(1, config.retries)
        assertTrue(config.logs)
        assertEquals(server.url("/").toString(), config.requestServer.getHost())
        // These refresh texts are static fields, so startup is expected to have set them.
        assertEquals("下拉可以刷新", ClassicsHeader.REFRESH_HEADER_PULLING)
        assertEquals("全部加载完成", ClassicsFooter.REFRESH_FOOTER_NOTHING)
    }

    @Test
    fun requestThroughHandlerResult() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Responses are served in queue order: the first request gets the JSON body, the second a
        // 500.
        server.enqueue(MockResponse().setBody("""{"name":"job"}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        var user: User? = null
        var ended = 0
        val listener = object : HandlerResult<User>(activity) {
            override fun onHttpSuccess(result: User) {
                user = result
            }

            override fun onHttpEnd(call: Call?) {
                super.onHttpEnd(call)
                ended++
            }
        }
        HttpRequest<User>("user").request(listener)
        // The listener shows a loading dialog while the request runs and closes it when the
        // request ends.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The call completes on another thread and posts back to the main looper, so waitFor idles
        // the looper until onHttpEnd counts.
        waitFor { ended == 1 }
        assertEquals("job", user?.name)
        assertFalse(dialog.isShowing)
        assertEquals("/user", server.takeRequest().path)

        user = null
        HttpRequest<User>("user").request(listener)
        waitFor { ended == 2 }
        assertNull(user)
        // On the 500, onHttpSuccess never runs; instead the failure reaches the user as a toast
        // with the status.
        assertEquals("出错了错误500:Server Error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun requestHandlerTypes() {
        val handler = RequestHandler()
        val request = HttpRequest<Any>("")
        // Builds a response by hand, with header k, so requestSuccess can be called without a
        // server.
        fun response(body: ByteArray = "\"ok\"".toByteArray(), code: Int = 200) = Response.Builder()
            .request(Request.Builder().url("http://localhost/").build()).protocol(Protocol.HTTP_1_1)
            .code(code).message("msg").header("k", "v").body(body.toResponseBody()).build()
        fun result(type: java.lang.reflect.Type, response: Response = response()) = handler.requestSuccess(request, response, type)

        val failed = response(code = 404)
        // Asking for Response hands back the same object even on a 404; any other type with a
        // failing code throws ResponseException naming the code and message.
        assertSame(failed, result(Response::class.java, failed))
        val error = assertThrows(ResponseException::class.java) { result(String::class.java, failed) }
        assertEquals("错误404:msg", error.message)
        assertEquals("v", (result(Headers::class.java) as Headers)["k"])
        // ResponseBody, ByteArray, InputStream and String all give the raw body with its quotes,
        // while a List type is parsed as JSON.
        assertEquals("\"ok\"", (result(ResponseBody::class.java) as ResponseBody).string())
        assertArrayEquals("\"ok\"".toByteArray(), result(object : TypeToken<ByteArray>() {}.type) as ByteArray)
        assertEquals("\"ok\"", (result(InputStream::class.java) as InputStream).reader().readText())
        assertEquals("\"ok\"", result(String::class.java))
        assertEquals(listOf("a"), result(object : TypeToken<List<String>>() {}.type, response("[\"a\"]".toByteArray())))
        // A 7 by 5 PNG made here must decode with width 7.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(7, (result(Bitmap::class.java, response(png.toByteArray())) as Bitmap).width)
        // A body that is not valid JSON throws DataException, which requestFail turns into a fixed
        // message.
        val bad = assertThrows(DataException::class.java) { result(User::class.java, response("{".toByteArray())) }
        assertEquals("出错了异常", handler.requestFail(request, bad).message)
    }
}
