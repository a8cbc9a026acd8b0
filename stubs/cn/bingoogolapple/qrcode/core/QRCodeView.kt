// Stand-in for BGAQRCode's scan view (not served here). The camera is a device, so this view only
// keeps its camera, spot and flash state; decoding hands on to zxing core (ZXingView).
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class QRCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
        fun onCameraAmbientBrightnessChanged(isDark: Boolean)
        fun onScanQRCodeOpenCameraError()
    }

    var delegate: Delegate? = null
    var isCameraOn = false
        private set
    var isSpotting = false
        private set
    var isFlashOn = false
        private set

    fun startSpotAndShowRect() {
        isSpotting = true
    }

    fun startCamera() {
        isCameraOn = true
    }

    fun stopCamera() {
        isSpotting = false
        isFlashOn = false
        isCameraOn = false
    }

    fun onDestroy() {
        stopCamera()
        delegate = null
    }

    fun openFlashlight() {
        isFlashOn = true
    }

    fun closeFlashlight() {
        isFlashOn = false
    }
}
