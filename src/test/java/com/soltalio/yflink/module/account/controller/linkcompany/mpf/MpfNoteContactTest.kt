/*
 * Checks the "Contact us" link inside the MPF form's note. tapText converts the word's position in
 * the text layout into window coordinates and sends a real down/up pair through the decor view,
 * then waits for the dialog. The test then reads the dialog's rows, taps the hotline and checks
 * both the dial Intent and that the dialog has closed.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.mpf

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.dorrato.detail.MineTestSupport
import app.home.AppTestSupport
import com.soltalio.yflink.module.account.R
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The note under the MPF form links "Contact us" to the MPF contact rows: the hotline row opens the dialler with
 * the MPF enquiry number and closes the list.
 */
@RunWith(RobolectricTestRunner::class)
class MpfNoteContactTest {
    @get:Rule
    val signedIn = LinkCompanyScreens.SignedIn()

    @Test
    fun theNotesContactUsListsTheMpfRowsAndTheHotlineOpensTheDialler() {
        val screen = LinkCompanyScreens.open(AddMpfAccountActivity::class.java, "/account/AddMpfAccountActivity")
        val root = screen.window.decorView
        val note = SignedInBackend.awaitView<TextView>(screen, R.id.tv_note_items)
        tapText(root, note, "Contact us")

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(AppTestSupport.texts(dialog.window!!.decorView)
            .containsAll(listOf("Contact us", "MPF enquiry hotline", "Contact us by email", "Visit our MPF website")))
        MineTestSupport.tap(dialog.window!!.decorView, "MPF enquiry hotline")
        // awaitStarted waits until an ACTION_DIAL Intent has been started and then returns it; its
        // tel: data carries the number.
        assertEquals("tel:+85200000004", AppTestSupport.awaitStarted { it.action == Intent.ACTION_DIAL }.dataString)
        assertFalse(dialog.isShowing)
    }

    /** Taps the middle of [word] in the text view as a finger does, through [root]. */
    private fun tapText(root: View, text: TextView, word: String) {
        AppTestSupport.layOut(root)
        // The tap aims at the word's middle character. For example, "Contact us" starting at index
        // 40 gives offset 40 + 10 / 2 = 45.
        val offset = text.text.indexOf(word) + word.length / 2
        val layout = text.layout
        val line = layout.getLineForOffset(offset)
        var x = layout.getPrimaryHorizontal(offset) + text.totalPaddingLeft
        // y is the vertical middle of that character's line, shifted by the view's top padding
        // into view coordinates.
        var y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.totalPaddingTop
        var inner: View = text
        // Each step adds the child's offset and subtracts the parent's scroll, which turns the
        // point into root coordinates. If text were not under root, the cast would throw once the
        // walk passed the decor view.
        while (inner !== root) {
            val parent = inner.parent as View
            x += inner.left - parent.scrollX
            y += inner.top - parent.scrollY
            inner = parent
        }
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make a tap. It is sent through root so that
        // touch handling finds the text view and the character under the point, which performClick
        // could not give.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(time, time, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        }
        // Returns only once a dialog is showing, so the caller can read getLatestDialog at once.
        MineTestSupport.await { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
