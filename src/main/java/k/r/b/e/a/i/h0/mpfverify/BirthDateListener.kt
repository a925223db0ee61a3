/*
 * Takes the date picked in the time picker and stores it in the MPF holder info twice, once for
 * display and once as birthDate. It then refreshes the bind button and writes the display form, in
 * the filled-in colour, into the birth-date text view.
 */
package k.r.b.e.a.i.h0.mpfverify

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account.R
import app.divider.TimePickerDialog
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfHolderInfoFragment
import app.util.AppUtils
import java.util.Date

class BirthDateListener(private val fragment: MpfHolderInfoFragment) :
    TimePickerDialog.OnDateSelectedListener {

    override fun onDateSelected(date: Date) {
        // For 5 March 1990, this gives "03/05/1990" here and "1990-03-05" as birthDate below.
        fragment.viewModel.holderInfo.displayBirthDate = AppUtils.formatDate(date, "MM/dd/yyyy")
        fragment.viewModel.holderInfo.birthDate = AppUtils.formatDate(date, "yyyy-MM-dd")
        fragment.updateBindButton()
        fragment.requireView().findViewById<TextView>(R.id.tv_mpf_date_of_birth).apply {
            setTextColor(ContextCompat.getColor(context, R.color.resources_color_33))
            text = AppUtils.formatDate(date, "MM/dd/yyyy")
        }
    }
}
