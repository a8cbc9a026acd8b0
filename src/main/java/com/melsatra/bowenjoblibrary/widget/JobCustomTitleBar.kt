/*
 * A title bar view that inflates its own layout, makes the back icon finish the hosting Activity,
 * and applies XML attributes for arrow tint, title centering, title text and right-hand menu text.
 * The title can be changed later with setTitle. mRightTV is public, so callers can set its text or
 * listeners.
 */
package com.melsatra.bowenjoblibrary.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.melsatra.bowenjoblibrary.R
import com.melsatra.util.dp2px

class JobCustomTitleBar(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {
    private var mBack: ImageFilterView? = null
    private var mTitle: AppCompatTextView? = null
    var mRightTV: AppCompatTextView? = null
    private var mParent: ConstraintLayout

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.bar_custom_title, this);
        mBack = view.findViewById(R.id.mBack)
        mTitle = view.findViewById(R.id.mTitle)
        mParent = view.findViewById(R.id.mParent)
        mRightTV = view.findViewById(R.id.mRightTV)
        // The cast requires the view to be created with an Activity context.
        mBack?.setOnClickListener {
            (context as Activity).finish()
        }
        if (attributeSet != null) {
            val a = context.obtainStyledAttributes(attributeSet, R.styleable.JobCustomTitleBar)
            val color = a.getColor(R.styleable.JobCustomTitleBar_mArrowColor, -1)
            // -1 is the default, so a tint of exactly -1 (opaque white) counts as unset and leaves
            // the arrow untinted.
            if (color != -1) {
                val drawable = mBack!!.drawable
                val wrappedDrawable = DrawableCompat.wrap(drawable!!)
                DrawableCompat.setTint(wrappedDrawable, color)
                mBack?.setImageDrawable(wrappedDrawable)
            }
            val isCenter = a.getBoolean(R.styleable.JobCustomTitleBar_mCenter, false)
            if (isCenter) {
                mTitle?.let {
                    // The new params replace the existing ones. The title is centered horizontally
                    // and pinned 8dp above the parent's bottom, and any constraints from the
                    // layout file are dropped.
                    val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.startToStart = mParent.id
                    params.endToEnd = mParent.id
                    params.bottomToBottom = mParent.id
                    params.bottomMargin = context.dp2px(8f)
                    it.layoutParams = params
                }
            }
            a.getString(R.styleable.JobCustomTitleBar_mTitle)?.let {
                mTitle?.text = it
            }
            a.getString(R.styleable.JobCustomTitleBar_mMenu)?.let {
                mRightTV?.text = it
            }
            // The TypedArray is recycled only after every attribute has been read.
            a.recycle()
        }
    }

    fun setTitle(str: String) {
        mTitle?.text = str
    }
}
