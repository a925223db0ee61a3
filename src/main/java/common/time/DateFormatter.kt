package common.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats timestamps for display. */
object DateFormatter {
    /** timestamp (ms) in pattern, e.g. "MM/dd/yyyy HH:mm"; defaultValue when the pattern is unusable. */
    @JvmStatic
    fun format(timestamp: Long, pattern: String, defaultValue: String?): String? =
        try {
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))
        } catch (e: IllegalArgumentException) {
            defaultValue
        }
}
