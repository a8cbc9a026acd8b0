/*
 * Robolectric tests of the library's widgets in a plain activity. They cover the hint dialog's
 * layout, message and confirm; the title bar's attributes, arrow tint, centring and back; and the
 * search title bar's text hand-off, emoji refusal and hiding on a touch.
 */
package com.melsatra.bowenjoblibrary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.melsatra.bowenjoblibrary.widget.CommonHintDialog
import com.melsatra.bowenjoblibrary.widget.CustomSearchTitleBar
import com.melsatra.bowenjoblibrary.widget.JobCustomTitleBar
import com.melsatra.bowenjoblibrary.widget.TitleBarSearchCallback
import com.melsatra.util.dp2px
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    @Test
    fun hintDialogConfirmRunsBlockThenCloses() {
        var confirmed = 0
        // The trailing lambda runs on confirm; the dialog is expected to be centred and as wide as
        // the screen width times 0.8, truncated.
        val dialog = CommonHintDialog(activity, "确认删除?") { confirmed++ }
        dialog.show()
        val window = dialog.window!!.attributes
        assertEquals(Gravity.CENTER, window.gravity)
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.8).toInt(), window.width)
        assertEquals("确认删除?", dialog.findViewById<TextView>(R.id.message)!!.text.toString())
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        assertEquals(1, confirmed)
        assertFalse(dialog.isShowing)

        // Without a block, confirm still dismisses the dialog.
        val plain = CommonHintDialog(activity, "提示").apply { show() }
        plain.findViewById<View>(R.id.confirm)!!.performClick()
        assertFalse(plain.isShowing)
    }

    @Test
    fun titleBarShowsAttributesAndGoesBack() {
        // Attributes are set in code as XML would set them: title, menu text, a red arrow color
        // and a centred title.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.mTitle, "标题").addAttribute(R.attr.mMenu, "保存")
            .addAttribute(R.attr.mArrowColor, "#FF0000").addAttribute(R.attr.mCenter, "true").build()
        val bar = JobCustomTitleBar(activity, attrs)
        val title = bar.findViewById<TextView>(R.id.mTitle)!!
        assertEquals("标题", title.text.toString())
        assertEquals("保存", bar.mRightTV!!.text.toString())
        val arrow = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // Draws the back arrow into a 4 by 4 bitmap; a red pixel shows that mArrowColor tinted it.
        bar.findViewById<ImageView>(R.id.mBack)!!.drawable.apply { setBounds(0, 0, 4, 4) }.draw(Canvas(arrow))
        assertEquals(Color.RED, arrow.getPixel(1, 1))
        // With mCenter true, the title is constrained to both sides of mParent, so it centres on
        // the whole bar.
        val params = title.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(R.id.mParent, params.startToStart)
        assertEquals(R.id.mParent, params.endToEnd)
        bar.setTitle("新标题")
        assertEquals("新标题", title.text.toString())
        // Back finishes the host activity.
        bar.findViewById<View>(R.id.mBack)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchBarHandsOnText() {
        val searches = mutableListOf<String>()
        val bar = CustomSearchTitleBar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.mTitle, "搜索").build())
        bar.setTitleBarSearchCallback(object : TitleBarSearchCallback {
            override fun onSearchListener(search: String) {
                searches += search
            }
        })
        assertEquals("搜索", bar.findViewById<TextView>(R.id.mTitle)!!.text.toString())
        val icon = bar.findViewById<View>(R.id.mSearchIV)!!
        val field = bar.mSearchET
        // The first tap on the icon only shows the field; once it holds text, a tap runs the
        // search, as does the keyboard search action.
        icon.performClick()
        assertEquals(View.VISIBLE, field.visibility)
        field.setText("工作")
        icon.performClick()
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Text with an emoji is refused with a toast and not passed on.
        field.setText("工作😀")
        icon.performClick()
        assertEquals("禁止输入表情符号", ShadowToast.getTextOfLatestToast())
        // Clearing the field passes the empty string, giving the third entry.
        field.setText("")
        assertEquals(listOf("工作", "工作", ""), searches)

        // A touch 90 dp down hides the field while it is empty; with text in it, the field stays
        // visible.
        val below = activity.dp2px(90f).toFloat()
        bar.handlerEditTextViewHide(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, below, 0))
        assertEquals(View.GONE, field.visibility)
        field.visibility = View.VISIBLE
        field.setText("工作")
        bar.handlerEditTextViewHide(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, below, 0))
        assertEquals(View.VISIBLE, field.visibility)
        bar.findViewById<View>(R.id.mBack)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
