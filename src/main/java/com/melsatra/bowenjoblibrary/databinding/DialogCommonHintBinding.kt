package com.melsatra.bowenjoblibrary.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.melsatra.bowenjoblibrary.R
import com.melsatra.bowenjoblibrary.widget.CommonHintDialog

/**
 * What the data-binding compiler makes of layout dialog_common_hint: it shows dialog.message and
 * its confirm control calls dialog.confirm().
 */
class DialogCommonHintBinding(root: View) : ViewDataBinding(root) {
    var dialog: CommonHintDialog? = null
        set(value) {
            field = value
            root.findViewById<TextView>(R.id.message).text = value?.message
            root.findViewById<View>(R.id.confirm).setOnClickListener { value?.confirm() }
        }
}
