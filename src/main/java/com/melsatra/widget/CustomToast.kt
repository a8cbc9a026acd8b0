/*
 * Shows text as a short Android toast from the given context.
 */
package com.melsatra.widget

import android.content.Context
import android.widget.Toast

object CustomToast {
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
