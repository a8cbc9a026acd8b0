/*
 * A base activity that inflates its layout with DataBindingUtil, sets the binding's root as
 * content and then calls initView, so subclasses can use mBinding there.
 */
package com.melsatra.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Binds its layout through data binding into mBinding, shows it, then calls initView.
 */
abstract class BaseActivity<VB : ViewDataBinding>(@LayoutRes private val layout: Int) : AppCompatActivity() {
    lateinit var mBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, which may read mBinding; reading it earlier throws.
        mBinding = DataBindingUtil.inflate(layoutInflater, layout, null, false)
        setContentView(mBinding.root)
        initView()
    }

    abstract fun initView()
}
