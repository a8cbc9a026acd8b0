/*
 * Builds the scan activity under Robolectric with the example app, then prints the activity's
 * class, the app's server and its view tree, one view per line, with the text of each TextView.
 */
package com.melsatra.example

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melsatra.bowenjoblibrary.ui.MyScanQrActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Boots the example app under Robolectric, opens the scan screen and prints what it holds.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MyScanQrActivity::class.java).setup().get()
        println("${activity.javaClass.simpleName} on ${(activity.application as ExampleApp).baseUrl()}:")
        print(activity.findViewById(android.R.id.content), "  ")
    }

    /**
     * Depth first: each level adds two spaces, so the content view's children print at four
     * spaces.
     */
    private fun print(view: View, indent: String) {
        val text = (view as? TextView)?.let { " \"${it.text}\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$text")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
