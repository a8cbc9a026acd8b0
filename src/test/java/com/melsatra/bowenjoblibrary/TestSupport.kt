package com.melsatra.bowenjoblibrary

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until done holds (work from other threads posts to it), for 10 s at most. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
