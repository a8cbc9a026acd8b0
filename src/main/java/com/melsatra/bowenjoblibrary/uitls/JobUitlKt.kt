@file:JvmName("JobUitlKt")

package com.melsatra.bowenjoblibrary.uitls

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText

import cc.shinichi.library.ImagePreview

import com.melsatra.bowenjoblibrary.R
import com.melsatra.bowenjoblibrary.base.JobApplication
import com.melsatra.util.setBackgroundColor
import com.melsatra.widget.CustomToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.ArrayList

/**
 * Empty state is a white-background placeholder image.
 */
fun BaseQuickAdapter<*, *>.handlerEmpty(context: Context) {
    val iv=  ImageView(context)
    setBackgroundColor(iv, R.color.white)
    iv.setImageResource(R.drawable.png_no_data)
    setEmptyView(iv)
}
/**
 * Relies on JobApplication.context, so valid only after Application.onCreate; any value is shown
 * via toString().
 */
fun showToast(any: Any) {
    CustomToast.showToast(JobApplication.context,any.toString())
}

/**
 * Stops both states, so it works whether a refresh or a load-more was running.
 */
fun SmartRefreshLayout.over() {
    finishLoadMore()
    finishRefresh()
}

fun Activity.hideEditTextView() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
        // The decor view's token hides the keyboard whatever view has focus.
        hideSoftInputFromWindow(window.decorView.windowToken, 0);
    }
}

/**
 * 6 is EditorInfo.IME_ACTION_DONE; returning false keeps the default editor-action handling.
 */
fun AppCompatEditText.handlerEditTextDone(activity: Activity, block:(String)->Unit)=this.setOnEditorActionListener { v, actionId, event ->
    if (actionId == 6) {
        //隐藏键盘
         activity.hideEditTextView()
        block(text.toString())
    }
    false
}
 /**
  * null is serialized as an empty JSON string, i.e. "\"\"", never "null".
  */
 fun showString(any: Any?): String = Gson().toJson(any ?: "")

/**
 * Opens a one-image preview at index 0.
 */
fun imageShowView(context: Context, url: String) = ImagePreview.getInstance().setContext(context)
    .setIndex(0)
    .setImage(url)
    .start()
fun imageShowView(context: Context,urls:ArrayList<String>) = ImagePreview
    .getInstance()
    .setContext(context)
    .setIndex(0).setImageList(urls)
    .start()

/**
 * Picks one image; a null or empty result or a cancel never calls block, and the first item's path
 * is parsed as the Uri.
 */
fun getSinglePhoto(activity: Activity, block: (uri:Uri)->Unit)=
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine2.createGlideEngine())
        .setMaxSelectNum(1)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if(result.isNullOrEmpty()) return
                return   block(Uri.parse(result[0].path))
            }

            override fun onCancel() {

            }
        })
/**
 * Allows up to maxPhoto photos and maxPhoto videos; block receives each item's realPath and is
 * skipped on cancel or empty result.
 */
fun getMorePhotoVideo(activity: Activity, maxPhoto:Int=9,block: (urls:ArrayList<String>)->Unit)=
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofAll())
        .setImageEngine(GlideEngine2.createGlideEngine())
        .setMaxSelectNum(maxPhoto)
        .setMaxVideoSelectNum(maxPhoto)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            if(result.isNullOrEmpty()) return
            val list=ArrayList<String>()
            result.forEach {
                list.add(it.realPath)
            }
            return   block(list)
        }

        override fun onCancel() {

        }
    })

/**
 * Opens all media types but sets only the overall maxPhoto limit; block gets realPath values.
 */
fun getMorePhoto(activity: Activity, maxPhoto:Int=9,block: (urls:ArrayList<String>)->Unit)=
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofAll())
        .setImageEngine(GlideEngine2.createGlideEngine())
        .setMaxSelectNum(maxPhoto)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if(result.isNullOrEmpty()) return
                val list=ArrayList<String>()
                result.forEach {
                    list.add(it.realPath)
                }
                return   block(list)
            }

            override fun onCancel() {

            }
        })
/**
 * Dark status-bar icons by default; pass false for light icons on dark backgrounds.
 */
fun  Activity.initBar(isDarkFont:Boolean=true)=ImmersionBar
    .with(this)
    .statusBarDarkFont(isDarkFont, 0.1f)
    .init()
