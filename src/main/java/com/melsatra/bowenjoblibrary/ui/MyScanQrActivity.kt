/*
 * Scans a QR code from the live camera or from a picked photo and hands the decoded text back to
 * the caller under the extra "code" with result code 200, then finishes. The zxing view's camera
 * starts in initView and again in onRestart, stops in onStop and is released in onDestroy, so
 * scanning resumes when the screen returns. The activity is bound to the layout as ac, which
 * exposes switchLight and getPhoto to it.
 */
package com.melsatra.bowenjoblibrary.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.melsatra.base.BaseActivity
import com.melsatra.bowenjoblibrary.R
import com.melsatra.bowenjoblibrary.databinding.ActivityScanQrBinding
import com.melsatra.bowenjoblibrary.uitls.ImageUtil
import com.melsatra.bowenjoblibrary.uitls.getSinglePhoto
import com.melsatra.bowenjoblibrary.uitls.handlerPermission
import com.melsatra.bowenjoblibrary.uitls.initBar
import com.melsatra.bowenjoblibrary.uitls.showToast

class MyScanQrActivity : BaseActivity<ActivityScanQrBinding>(R.layout.activity_scan_qr) {
    /**
     * Starts off and is flipped before each open or close, so consecutive calls alternate.
     */
    private var lightFlag = false
    override fun initView() {
        initBar(false)
        mBinding.ac = this
        mBinding.lifecycleOwner = this
        mBinding.zxing.run {
            startSpotAndShowRect()
            startCamera()
            delegate = object : QRCodeView.Delegate {
                override fun onScanQRCodeSuccess(result: String?) {
                    // Callers must check for result code 200, not RESULT_OK, and the extra may
                    // hold null.
                    setResult(200, Intent().putExtra("code", result))
                    finish()
                }

                override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}
                override fun onScanQRCodeOpenCameraError() {}
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        mBinding.zxing.startSpotAndShowRect()
        mBinding.zxing.startCamera()
    }

    override fun onStop() {
        mBinding.zxing.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        mBinding.zxing.onDestroy()
        super.onDestroy()
    }

    fun switchLight() {
        lightFlag = !lightFlag
        if (lightFlag) {
            mBinding.zxing.openFlashlight()
        } else {
            mBinding.zxing.closeFlashlight()
        }
    }

    fun getPhoto() {
        val permission = readImagePermissionSelect()
        // From Android 10 the list holds no real permission, and handlerPermission runs the block at once.
        handlerPermission(this, arrayListOf(permission), "") {
            getSinglePhoto(this) {
                // If the picked image cannot be read, a toast is shown. Otherwise decodeQRCode
                // reports through the same delegate, so a successful decode ends the activity
                // just as a camera scan does.
                val image = ImageUtil.fromUri(this, it)
                if (image == null) {
                    showToast("图片解析失败")
                } else {
                    mBinding.zxing.decodeQRCode(image)
                }
            }
        }
    }


    // Storage read permission is only requested below Android 10
    private fun readImagePermissionSelect(): String {
        var readImagePermission = ""
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            readImagePermission = Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return readImagePermission
    }
}
