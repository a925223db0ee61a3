/*
 * Types one digit into each of the first five fields of a VerificationCodeView and reads what its
 * listener last reported. After five fields the listener holds the joined code 12345 with complete
 * false. Filling the sixth gives 123456 and true, so the code counts as complete only when all six
 * fields are filled.
 */
package cn.belnorex.ui.core

import android.app.Activity
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.ui.status.ViewIds

/** Typing one digit per field reports the joined code, complete once every field is filled. */
@RunWith(RobolectricTestRunner::class)
class VerificationCodeViewTest {
    @Test
    fun typedDigitsAreReportedAsOneCode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before the view is created, so the view is inflated under an AppCompat
        // theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val view = VerificationCodeView(activity)
        activity.setContentView(view)
        var code = ""
        var complete = false
        view.onCodeChangeListener = object : VerificationCodeView.OnCodeChangeListener {
            override fun onCodeChanged(code: String, isComplete: Boolean) {
                codeSeen(code, isComplete)
            }

            fun codeSeen(c: String, done: Boolean) {
                code = c
                complete = done
            }
        }

        val ids = intArrayOf(ViewIds.et_verification_code_one, ViewIds.et_verification_code_two,
            ViewIds.et_verification_code_three, ViewIds.et_verification_code_four,
            ViewIds.et_verification_code_five, ViewIds.et_verification_code_six)
        "12345".forEachIndexed { i, c -> view.findViewById<EditText>(ids[i]).setText(c.toString()) }
        assertEquals("12345", code)
        assertEquals(false, complete)

        // ids[5] is the sixth and last field, so filling it is what completes the code.
        view.findViewById<EditText>(ids[5]).setText("6")
        assertEquals("123456", code)
        assertTrue(complete)
    }
}
