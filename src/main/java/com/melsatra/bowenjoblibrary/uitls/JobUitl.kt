/*
 * Top-level helpers shared across screens for permission gating, toasts, keyboard and refresh
 * handling, JSON debug strings, image preview, gallery picking, status bar styling and QR bitmaps.
 * Each one is a stateless wrapper that sets up a third-party builder and passes results to a
 * lambda from the caller. That lambda runs only on success. The picker functions call back only
 * when the selection is non-empty and do nothing on cancel, and handlerPermission runs its block
 * only after every requested permission is granted.
 */
package com.melsatra.bowenjoblibrary.uitls

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import cc.shinichi.library.ImagePreview
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.melsatra.bowenjoblibrary.R
import com.melsatra.bowenjoblibrary.base.JobApplication
import com.melsatra.util.dp2px
import com.melsatra.util.setBackgroundColor
import com.melsatra.widget.CustomToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// Requests the given permissions; a list that holds none (only empty strings) runs block directly
fun handlerPermission(
    context: FragmentActivity,
    permissions: ArrayList<String>,
    errorMsg: String,
    block: () -> Unit,
) {
    if (permissions.all { it.isEmpty() }) {
        block()
        return
    }
    // When the user denies, a reason dialog is offered again. The block runs only if allGranted is
    // true, so a partial grant does nothing.
    PermissionX.init(context)
        .permissions(permissions)
        .onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(
                deniedList,
                "需要您同意以下权限才能正常使用",
                "确定",
                "取消"
            )
        }
        .onForwardToSettings { _, deniedList ->
            if (deniedList.isNotEmpty()) {
            }
        }
        .request { allGranted, _, _ ->
            if (allGranted) {
                block()
            }
        }
}


/**
 * Any value is shown through toString(), so passing a number shows its digits. The application
 * context is used, so no Activity is needed.
 */
fun showToast(any: Any) = CustomToast.showToast(JobApplication.context, any.toString())

//关闭刷新
fun SmartRefreshLayout.over() {
    // Both finishers are called so the layout stops animating whether it was refreshing or loading
    // more.
    finishLoadMore()
    finishRefresh()
}

fun Activity.hideEditTextView() {
    val imm =
        this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // The decor view's window token hides the keyboard no matter which view holds focus.
    imm.hideSoftInputFromWindow(this.window.decorView.windowToken, 0)
}

inline fun AppCompatEditText.handlerEditTextDone(activity: Activity, crossinline block: (String) -> Unit) {
    this.setOnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideEditTextView()
            block(this.text.toString())
        }
        // Returning false leaves the action unconsumed, so the default IME handling still runs
        // after block.
        false
    }
}

fun showString(any: Any?): String {
    // Null becomes an empty string, so showString(null) returns the JSON text "" with the quotes
    // rather than null.
    return Gson().toJson(any ?: "")
}

//单张图片
fun imageShowView(context: Context, url: String) {
    ImagePreview.getInstance().setContext(context).setIndex(0).setImage(url).start()
}

//多张图片
fun imageShowView(context: Context, urls: ArrayList<String>) {
    ImagePreview.getInstance().setContext(context).setIndex(0).setImageList(urls).start()
}

inline fun getSinglePhoto(activity: Activity, crossinline block: (Uri) -> Unit) {
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine2.createGlideEngine())
        .setMaxSelectNum(1)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result != null && result.isNotEmpty()) {
                    val bean = result[0]
                    // Only the first item is used, in line with setMaxSelectNum(1), and its path
                    // is parsed into a Uri.
                    block(Uri.parse(bean.path))
                }
            }

            override fun onCancel() {
            }
        })
}

/**
 * Both the overall selection limit and the video limit are set to maxPhoto, which defaults to 9.
 */
inline fun getMorePhotoVideo(activity: Activity, maxPhoto: Int = 9, crossinline block: (ArrayList<String>) -> Unit) {
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofAll())
        .setImageEngine(GlideEngine2.createGlideEngine())
        .setMaxSelectNum(maxPhoto)
        .setMaxVideoSelectNum(maxPhoto)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result != null && result.isNotEmpty()) {
                    val pathList = arrayListOf<String>()
                    result.forEach {
                        // realPath is collected here, whereas getSinglePhoto uses path.
                        pathList.add(it.realPath)
                    }
                    block(pathList)
                }
            }

            override fun onCancel() {
            }
        })
}

/**
 * Same flow as getMorePhotoVideo, but the gallery offers photos only.
 */
inline fun getMorePhoto(activity: Activity, maxPhoto: Int = 9, crossinline block: (ArrayList<String>) -> Unit) {
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine2.createGlideEngine())
        .setMaxSelectNum(maxPhoto)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result != null && result.isNotEmpty()) {
                    val pathList = arrayListOf<String>()
                    result.forEach {
                        pathList.add(it.realPath)
                    }
                    block(pathList)
                }
            }

            override fun onCancel() {
            }
        })
}

fun Activity.initBar(isDarkFont: Boolean = true) {
    ImmersionBar.with(this).statusBarDarkFont(isDarkFont, 0.1f).init()
}

/**
 * Empty state is a white-background placeholder image.
 */
fun BaseQuickAdapter<*, *>.handlerEmpty(context: Context) {
    val iv=  ImageView(context)
    setBackgroundColor(iv, R.color.white)
    iv.setImageResource(R.drawable.png_no_data)
    setEmptyView(iv)
}

fun createQRbyString(context: Context, string: String, size: Float = 100f): Bitmap {
    // size is in dp and is converted with dp2px before encoding, so the default 100f becomes 300px
    // at a density of 3.
    return QRCodeEncoder.syncEncodeQRCode(string, context.dp2px(size))
}
