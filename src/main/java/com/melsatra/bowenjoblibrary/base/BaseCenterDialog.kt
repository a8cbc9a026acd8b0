/*
 * Provides a base dialog that subclasses build from a layout resource. onCreate inflates that
 * layout through data binding, centres the window with its animation style and sizes it. It then
 * calls initView and then initListener, so both can use mBinding.
 */
package com.melsatra.bowenjoblibrary.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.melsatra.bowenjoblibrary.R

abstract class BaseCenterDialog<VB : ViewBinding>(
    context: Context,
    @LayoutRes private val layoutRes: Int,
    style:Int = R.style.common_dialog
) : Dialog(context,style) {

    /**
     * Set only in onCreate, so reading it before the dialog is first created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: VB

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutRes, null, false) as VB
        setContentView(mBinding.root)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.CenterDialog_Animation)
        // Dialog takes 80% of the screen width
        val dialogWidth: Double = context.resources.displayMetrics.widthPixels * 0.8
        // Example: on a 1080-pixel-wide screen the dialog is 864 pixels wide, and its height
        // follows the content.
        window?.setLayout(dialogWidth.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        initView()
        initListener()
    }

    abstract fun initView()
    open fun initListener() {}


}
