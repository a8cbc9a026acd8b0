package com.melsatra.bowenjoblibrary

import android.app.Activity
import android.os.Looper
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DoubleUtils
import com.melsatra.bowenjoblibrary.uitls.GlideEngine2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Runs the main looper until done holds (work from other threads posts to it), for 10 s at most. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * Runs open, which is to open PictureSelector's gallery on Glide from activity, and gives the
 * listener that a pick reaches. PictureSelector drops an open within 600 ms of its static last one,
 * and Robolectric's clock starts anew in each test: both are moved on first.
 */
fun openGallery(activity: Activity, open: () -> Unit): OnResultCallbackListener<LocalMedia> {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    open()
    assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    val config = SelectorProviders.getInstance().selectorConfig
    assertTrue(config.imageEngine is GlideEngine2)
    return config.onResultCallListener
}
