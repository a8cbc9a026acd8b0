/*
 * Small view and text helpers: a debug log under tag myLog, color and visibility setters, an emoji
 * check, dp-to-pixel rounding, and editor listeners for the keyboard search action and for text
 * changes.
 */
package com.melsatra.util

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

fun String.myLog() {
    Log.d("myLog", this)
}

fun setBackgroundColor(view: View, @ColorRes color: Int) {
    view.setBackgroundColor(ContextCompat.getColor(view.context, color))
}

/**
 * Emoji lie above the Basic Multilingual Plane or among the dingbats and miscellaneous symbols.
 */
fun containsEmoji(text: String): Boolean = text.codePoints().anyMatch { it >= 0x1F000 || it in 0x2600..0x27BF }

/**
 * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which is
 * 28 px.
 */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * The keyboard's search action hides the keyboard and runs block.
 */
fun AppCompatEditText.handlerEditTextSearch(activity: Activity, block: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
            block()
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after block.
        false
    }
}

/**
 * Null becomes the empty string, so handlerText's block never receives null.
 */
fun CharSequence?.handlerNull(): String = this?.toString() ?: ""

/**
 * block gets the text after each change.
 */
fun TextView.handlerText(block: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Runs once per edit, after the change is applied; setText triggers it too.
        override fun afterTextChanged(s: Editable?) = block(s.handlerNull())
    })
}
