package com.melsatra.widget

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * A spinner shown while a request runs; it can't be cancelled by the user.
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }
}
