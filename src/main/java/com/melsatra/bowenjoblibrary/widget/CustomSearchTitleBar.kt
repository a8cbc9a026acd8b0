/*
 * Search title bar that inflates its own layout, wires a back button to finish the hosting
 * Activity and drives a collapsible search field. The search icon works in two steps: a first tap
 * reveals the hidden field, and later taps pass its text to the registered TitleBarSearchCallback.
 * The keyboard action hook and the icon both reject text containing emoji with a toast before
 * calling back. Clearing the field also calls back, so the host can reset its results. The host
 * must register the callback and forward touch events to handlerEditTextViewHide for the field to
 * collapse.
 */
package com.melsatra.bowenjoblibrary.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melsatra.bowenjoblibrary.R
import com.melsatra.bowenjoblibrary.uitls.showToast
import com.melsatra.util.containsEmoji
import com.melsatra.util.dp2px
import com.melsatra.util.gone
import com.melsatra.util.handlerEditTextSearch
import com.melsatra.util.handlerNull
import com.melsatra.util.handlerText
import com.melsatra.util.myLog
import com.melsatra.util.visible

class CustomSearchTitleBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? =null)
    :ConstraintLayout(context,attributeSet){

    /**
     * Back and title are reached with ?. calls, while the search views are lateinit and must exist
     * in the layout.
     */
    private var mBack: ImageFilterView?=null
    private var mTitle: AppCompatTextView?=null
    private lateinit var mParent: ConstraintLayout
    lateinit var mSearchET: AppCompatEditText
    private lateinit var mSearchIV : ImageFilterView

    /**
     * Stays null until setTitleBarSearchCallback runs, so earlier searches are silently dropped.
     */
    private var listener:TitleBarSearchCallback ?=null


    fun setTitleBarSearchCallback(l:TitleBarSearchCallback){
        listener=l
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.bar_custom_title_search,this)
            .let {
                mBack=it.findViewById(R.id.mBack)
                mTitle=it.findViewById(R.id.mTitle)
                mParent=it.findViewById(R.id.mParent)
                mSearchET=it.findViewById(R.id.mSearchET)
                mSearchIV=it.findViewById(R.id.mSearchIV)
                // Tapping while the field is hidden only shows it, and nothing is reported.
                mSearchIV.setOnClickListener {view->
                    if (mSearchET.visibility== VISIBLE){
                        if (containsEmoji(mSearchET.text.handlerNull())){
                            showToast("禁止输入表情符号")
                            return@setOnClickListener
                        }
                        "进行回调".myLog()
                        listener?.onSearchListener(mSearchET.text.handlerNull())
                    }else{
                        "展开ET".myLog()
                        mSearchET.visible()
                    }
                }
                // The keyboard search hook is installed only when the context is an Activity, so
                // other contexts get none.
                if (context is Activity){
                    mSearchET.handlerEditTextSearch(context){
                        if (containsEmoji(mSearchET.text.handlerNull())){
                            showToast("禁止输入表情符号")
                            return@handlerEditTextSearch
                        }
                        "进行回调".myLog()
                        listener?.onSearchListener(mSearchET.text.handlerNull())
                    }
                }


                // An emptied field reports its current text, needing no emoji check.
                mSearchET.handlerText {
                    if (it.isEmpty()){
                        listener?.onSearchListener(mSearchET.text.handlerNull())
                    }
                }

                mBack?.setOnClickListener {
                    // A context that is not an Activity makes back do nothing.
                    if (context is Activity){
                        context.finish()
                    }
                }

                // Without the title attribute, the layout's own title text stays.
                attributeSet?.let { attrs ->
                    context.obtainStyledAttributes(attrs, R.styleable.CustomSearchTitleBar)
                        .let { typedArray ->
                            //标题
                            typedArray.getString(R.styleable.CustomSearchTitleBar_mTitle).let { myTitle ->
                                if (myTitle != null) {
                                    mTitle?.text = myTitle
                                }
                            }
                            // Returns the TypedArray for reuse, so it must not be read afterwards.
                            typedArray.recycle()
                        }
                }
            }
    }



    fun setTitle(str:String){
        mTitle?.text=str
    }
    /**
     * Collapses the field only for a press-down below the dp2px(84f) offset, and only while the
     * field is visible and empty. Text the user has typed keeps the field open.
     */
    fun handlerEditTextViewHide(ev: MotionEvent?){
        if (ev==null) return
        if (mSearchET.visibility== VISIBLE
            &&ev.action== MotionEvent.ACTION_DOWN
            &&mSearchET.text.toString().isNullOrEmpty()
            &&ev.y>context.dp2px(84f)
        ){
            mSearchET.gone()
        }
    }


}
