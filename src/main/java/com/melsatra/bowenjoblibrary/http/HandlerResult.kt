/*
 * Wraps an OnHttpListener so that each request shows a loading dialog when it starts and dismisses
 * it when it ends. The dialog is built lazily from the given activity when first used. Failures
 * pass through onHttpFail to onFailed, which logs the message and shows it as a toast.
 */
package com.melsatra.bowenjoblibrary.http

import android.app.Activity
import com.melsatra.bowenjoblibrary.uitls.showToast
import com.melsatra.util.myLog
import com.melsatra.widget.LoadingDialog
import com.hjq.http.listener.OnHttpListener
import okhttp3.Call

abstract class HandlerResult<T>(private val activity: Activity) : OnHttpListener<T> {
    private val mDialog: LoadingDialog by lazy { LoadingDialog(activity) }
    override fun onHttpStart(call: Call?) {
        super.onHttpStart(call)
        mDialog.show()
    }

    override fun onHttpEnd(call: Call?) {
        super.onHttpEnd(call)
        mDialog.dismiss()
    }

    override fun onHttpFail(throwable: Throwable?) {
        throwable?.let { onFailed(it) }
    }


    open fun onFailed(e: Throwable) {
        "错误:${e.message}".myLog()
        showToast(e.message.toString())
    }

}
