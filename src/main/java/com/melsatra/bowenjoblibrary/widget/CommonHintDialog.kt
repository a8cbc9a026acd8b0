/*
 * A centered hint dialog whose layout binds to this instance. confirm() runs the optional callback
 * before dismissing, so a null block just closes the dialog.
 */
package com.melsatra.bowenjoblibrary.widget

import android.content.Context
import com.melsatra.bowenjoblibrary.R
import com.melsatra.bowenjoblibrary.base.BaseCenterDialog
import com.melsatra.bowenjoblibrary.databinding.DialogCommonHintBinding

class CommonHintDialog(context: Context, val message: String, private val block: (() -> Unit)? = null)
    : BaseCenterDialog<DialogCommonHintBinding>(context, R.layout.dialog_common_hint) {
    override fun initView() {
        mBinding.dialog = this
    }

    fun confirm() {
        block?.invoke()
        this.dismiss()
    }
}
