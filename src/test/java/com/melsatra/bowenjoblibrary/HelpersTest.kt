/*
 * Robolectric tests of the library's helper functions on a plain AppCompatActivity: permission
 * gating, PictureSelector pickers, image preview, toasts and JSON text, the editor done action,
 * refresh finishing, status-bar styling, an adapter's empty view and a console print. Picks are
 * fed straight into the listener that openGallery returns.
 */
package com.melsatra.bowenjoblibrary

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.melsatra.bowenjoblibrary.uitls.*
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /**
     * JUnit makes a new instance for each test, so each test builds its own activity on first use.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    @Test
    fun permissionGatesBlock() {
        var runs = 0
        // An empty permission name is expected to run block at once, with no request, so runs
        // becomes 1.
        handlerPermission(activity, arrayListOf(""), "") { runs++ }
        assertEquals(1, runs)
        handlerPermission(activity, arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE), "") { runs++ }
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), asked.requestedPermissions)
        // Denying the requested permission leaves runs at 1, since block runs only once permission
        // is granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)
        // With CAMERA granted beforehand, block runs once the main looper idles, so runs reaches
        // 2.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        handlerPermission(activity, arrayListOf(Manifest.permission.CAMERA), "") { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, runs)
    }

    @Test
    fun pickersHandOnPicks() {
        val got = mutableListOf<Any>()
        val media = LocalMedia().apply { path = "content://media/1"; realPath = "/sdcard/1.jpg" }
        // A single pick yields its path as a Uri; several picks yield a list of realPath strings.
        openGallery(activity) { getSinglePhoto(activity) { got.add(it) } }.onResult(arrayListOf(media))
        openGallery(activity) { getMorePhoto(activity) { got.add(it) } }.onResult(arrayListOf(media, media))
        // An empty result and a cancel add nothing; only the later one-item pick adds a one-path
        // list.
        openGallery(activity) { getMorePhotoVideo(activity) { got.add(it) } }.apply { onResult(arrayListOf()); onCancel(); onResult(arrayListOf(media)) }
        assertEquals(listOf(Uri.parse("content://media/1"), listOf("/sdcard/1.jpg", "/sdcard/1.jpg"), listOf("/sdcard/1.jpg")), got)
    }

    @Test
    fun imagePreviewOpensAtFirstImage() {
        // Both the one-path form and the list form are expected to start a preview whose url extra
        // is the first image.
        imageShowView(activity, "/sdcard/a.jpg")
        assertEquals("/sdcard/a.jpg", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        imageShowView(activity, arrayListOf("/sdcard/b.jpg", "/sdcard/c.jpg"))
        assertEquals("/sdcard/b.jpg", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun smallHelpers() {
        showToast(42)
        assertEquals("42", ShadowToast.getTextOfLatestToast())
        // showString renders JSON: null becomes the quoted empty string, and a User becomes its
        // field object.
        assertEquals("\"\"", showString(null))
        assertEquals("{\"name\":\"job\"}", showString(User("job")))

        val done = mutableListOf<String>()
        val field = AppCompatEditText(activity).apply { setText("abc"); handlerEditTextDone(activity) { done += it } }
        val keyboard = activity.getSystemService(InputMethodManager::class.java)
        keyboard.showSoftInput(field, 0)
        // The search action must leave the keyboard up; only done hides it and passes the text to
        // block.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(shadowOf(keyboard).isSoftInputVisible)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("abc"), done)
        assertFalse(shadowOf(keyboard).isSoftInputVisible)

        val ended = mutableListOf<String>()
        // Each finish call is recorded, so over must end both refresh and load-more, in any order.
        object : SmartRefreshLayout(activity) {
            override fun finishRefresh() = super.finishRefresh().also { ended += "refresh" }
            override fun finishLoadMore() = super.finishLoadMore().also { ended += "loadMore" }
        }.over()
        assertEquals(setOf("refresh", "loadMore"), ended.toSet())

        activity.initBar(true)
        assertNotEquals(0, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            override fun convert(holder: BaseViewHolder, item: String) {}
        }
        adapter.handlerEmpty(activity)
        // handlerEmpty is expected to place an ImageView with a white background and an image in
        // the empty layout.
        val empty = adapter.emptyLayout!!.getChildAt(0) as ImageView
        assertEquals(Color.WHITE, (empty.background as ColorDrawable).color)
        assertNotNull(empty.drawable)

        val out = ByteArrayOutputStream()
        val console = System.out
        // System.out is swapped for a UTF-8 buffer to capture what showLoggggg prints, then
        // restored before asserting.
        System.setOut(PrintStream(out, true, "UTF-8"))
        showLoggggg()
        System.setOut(console)
        assertEquals("我就是高达", out.toString("UTF-8").trim())
    }
}
