/*
 * Receives the search bar's text on submit or when the field is cleared.
 */
package com.melsatra.bowenjoblibrary.widget

interface TitleBarSearchCallback {
    fun onSearchListener(search:String)
}
