/*
 * Handles clicks in a TimePickerDialog: cancel dismisses, while submit reads the TimeWheel's text
 * as an MM/dd/yyyy date for the listener and then dismisses.
 */
package app.divider

import android.view.View
import android.widget.TextView
import app.resources.drawable.ViewIds
import app.logging.Log2
import com.soltalio.yflink.library.resources.widget.TimeWheel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class DateDialogClickHandler(
    private val dialog: TimePickerDialog,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Views are matched by equality with the dialog's own cancel and submit views; any other
        // view is ignored.
        when (view) {
            dialog.findViewById<TextView>(ViewIds.tv_cancel) -> dialog.dismiss()
            dialog.findViewById<TextView>(ViewIds.tv_submit) -> {
                dialog.listener?.let { listener ->
                    try {
                        val dateTime = dialog.findViewById<TimeWheel>(ViewIds.tw_date).time
                        val date = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(dateTime)
                        listener.onDateSelected(date)
                    } catch (e: ParseException) {
                        Log2.logThrowable(e)
                    }
                }
                dialog.dismiss()
            }
        }
    }
}
