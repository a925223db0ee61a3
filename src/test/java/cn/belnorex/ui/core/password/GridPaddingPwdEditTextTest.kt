/*
 * Feeds passwords to a GridPaddingPwdEditText and records its listener's calls: every change goes
 * into a list, and the completed password is kept separately. Five digits are reported as a change
 * but not as complete. A seven-digit input is cut to its first six, which become both the box's
 * password and the completed value.
 */
package cn.belnorex.ui.core.password

import android.app.Activity
import i.a.f.a.password.PasswordChangeListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The six password boxes report each change and the full password once, cut at six digits. */
@RunWith(RobolectricTestRunner::class)
class GridPaddingPwdEditTextTest {
    @Test
    fun typedPasswordIsReportedAndCompletedAtSixDigits() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val box = GridPaddingPwdEditText(activity)
        activity.setContentView(box)
        val changes = mutableListOf<String>()
        var completed: String? = null
        box.setOnPasswordChangedListener(object : PasswordChangeListener {
            override fun onPasswordChanged(inputPassword: String) {
                changes += inputPassword
            }

            override fun onPasswordComplete(inputPassword: String) {
                completed = inputPassword
            }
        })

        box.setPassword("12345")
        assertEquals("12345", changes.last())
        assertEquals(null, completed)

        // One digit too many: the seventh is dropped.
        box.setPassword("1234567")
        assertEquals("123456", box.password)
        assertEquals("123456", completed)
    }
}
