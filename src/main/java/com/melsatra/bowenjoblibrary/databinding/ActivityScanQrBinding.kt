package com.melsatra.bowenjoblibrary.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.melsatra.bowenjoblibrary.R
import com.melsatra.bowenjoblibrary.ui.MyScanQrActivity

/**
 * What the data-binding compiler makes of layout activity_scan_qr: its light and album controls
 * call ac.switchLight() and ac.getPhoto().
 */
class ActivityScanQrBinding(root: View) : ViewDataBinding(root) {
    val zxing: ZXingView = root.findViewById(R.id.zxing)
    var ac: MyScanQrActivity? = null
        set(value) {
            field = value
            root.findViewById<View>(R.id.light).setOnClickListener { value?.switchLight() }
            root.findViewById<View>(R.id.album).setOnClickListener { value?.getPhoto() }
        }
}
