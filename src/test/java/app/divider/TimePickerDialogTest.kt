/*
 * Builds a date picker dialog with a year range and a starting date, shows it, presses submit
 * without turning a wheel, and checks that the listener receives that same date.
 */
package app.divider

import android.app.Activity
import android.widget.TextView
import app.ui.status.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date picker opens on the given date and confirm returns the date on the wheels. */
@RunWith(RobolectricTestRunner::class)
class TimePickerDialogTest {
    @Test
    fun confirmReturnsTheDateOnTheWheels() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
        var picked: Date? = null
        val dialog = TimePickerDialog.Builder(activity).apply {
            minYear = 1900
            maxYear = 2030
            selectedDate = format.parse("02/15/2021")
            listener = object : TimePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(date: Date) {
                    picked = date
                }
            }
        }.build()
        dialog.show()

        // No wheel is moved, so the returned date can only be the starting one, which checks that
        // the wheels opened on it.
        dialog.findViewById<TextView>(ViewIds.tv_submit).performClick()

        // Both dates go through the same MM/dd/yyyy format, so the returned Date's time of day
        // cannot affect the comparison.
        assertEquals("02/15/2021", format.format(picked!!))
    }
}
