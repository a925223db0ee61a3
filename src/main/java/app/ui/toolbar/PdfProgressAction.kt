/*
 * Progress callback for a PDF activity that turns a fraction into a percentage on its progress bar
 * and hides the bar at 100.
 */
package app.ui.toolbar

import android.view.View
import android.widget.ProgressBar
import com.soltalio.yflink.module.middleware.R
import com.soltalio.yflink.module.middleware.common.controller.YFPDFActivity

class PdfProgressAction(private val activity: YFPDFActivity) : (Number) -> Unit {
    override fun invoke(fraction: Number) {
        // toInt truncates, so 0.456 gives 45, and 0.999 gives 99, which leaves the bar visible.
        val progress = (fraction.toFloat() * 100).toInt()
        activity.findViewById<ProgressBar>(R.id.pdf_progress_bar)!!.progress = progress

        if (progress == 100) {
            activity.findViewById<ProgressBar>(R.id.pdf_progress_bar)!!.visibility = View.GONE
        }
    }
}
