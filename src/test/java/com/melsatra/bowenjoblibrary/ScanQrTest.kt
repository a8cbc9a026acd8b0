/*
 * Robolectric tests of the QR scan activity: a decoded code is handed back with result 200 before
 * the activity finishes, the light control toggles the flash, an album image is decoded or refused
 * with a toast, the camera follows the lifecycle, and generated codes are sized in dp.
 */
package com.melsatra.bowenjoblibrary

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.melsatra.bowenjoblibrary.ui.MyScanQrActivity
import com.melsatra.bowenjoblibrary.uitls.createQRbyString
import com.melsatra.util.dp2px
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanQrTest {
    /**
     * The controller is kept so tests can drive later lifecycle steps.
     */
    private val controller by lazy { Robolectric.buildActivity(MyScanQrActivity::class.java).setup() }
    private val activity by lazy { controller.get() }
    private val zxing get() = activity.mBinding.zxing

    private fun assertHandsBack(code: String) {
        assertEquals(200, shadowOf(activity).resultCode)
        assertEquals(code, shadowOf(activity).resultIntent.getStringExtra("code"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scanHandsBackCode() {
        // Setup alone must start the camera and spotting.
        assertTrue(zxing.isCameraOn && zxing.isSpotting)
        zxing.delegate!!.onScanQRCodeSuccess("job-42")
        assertHandsBack("job-42")
    }

    @Test
    fun switchLightAlternates() {
        val light = activity.findViewById<View>(R.id.light)!!
        light.performClick()
        assertTrue(zxing.isFlashOn)
        light.performClick()
        assertFalse(zxing.isFlashOn)
    }

    @Test
    fun pickedPhotoIsDecodedOrToasted() {
        fun pick(bytes: ByteArray) {
            val file = File(activity.cacheDir, "pick.png").apply { writeBytes(bytes) }
            val picked = LocalMedia().apply { path = Uri.fromFile(file).toString() }
            // Clicking album opens the gallery; feeding the listener the file's Uri makes the
            // activity decode that image.
            openGallery(activity) { activity.findViewById<View>(R.id.album)!!.performClick() }.onResult(arrayListOf(picked))
        }
        // Bytes that are not an image fail to decode, so a toast shows and the activity stays
        // open.
        pick("not an image".toByteArray())
        assertEquals("图片解析失败", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        val png = ByteArrayOutputStream().also { createQRbyString(activity, "扫码 42").compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(png.toByteArray())
        assertHandsBack("扫码 42")
    }

    @Test
    fun cameraFollowsLifecycle() {
        controller.pause().stop()
        assertFalse(zxing.isCameraOn)
        controller.restart()
        assertTrue(zxing.isCameraOn && zxing.isSpotting)
        // Held before destroy, since the delegate is checked on this view after the activity is
        // gone.
        val view = zxing
        controller.pause().stop().destroy()
        assertNull(view.delegate)
    }

    @Test
    fun qrBitmapIsSizeInDp() {
        // Size is in dp: 50 dp must give a bitmap dp2px(50) pixels wide.
        assertEquals(activity.dp2px(50f), createQRbyString(activity, "job", 50f).width)
    }
}
