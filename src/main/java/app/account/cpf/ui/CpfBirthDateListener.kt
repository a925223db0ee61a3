/*
 * Handles a date picked for the holder's birth date. It stores the date on the view model's holder
 * info in two formats, refreshes the bind button state, and shows the date in the birth date
 * field.
 */
package app.account.cpf.ui

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.divider.TimePickerDialog
import com.soltalio.yflink.module.account.R.color as ColorRes
import app.resources.drawable2.ViewIds
import app.util.AppUtils
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment
import java.util.Date

internal class CpfBirthDateListener(private val fragment: CpfHolderInfoFragment) : TimePickerDialog.OnDateSelectedListener {

    override fun onDateSelected(time: Date) {
        // Display form: for example, 5 March 1990 becomes 03/05/1990, the same text written to the
        // field below.
        fragment.viewModel.holderInfo.displayBirthDate = AppUtils.formatDate(time,"MM/dd/yyyy")
        // Request form of the same date, 1990-03-05; the submit actions read this value.
        fragment.viewModel.holderInfo.birthDate = AppUtils.formatDate(time,"yyyy-MM-dd")
        fragment.updateBindButtonState(fragment)
        val tvBirthday = fragment.requireView().findViewById<TextView>(ViewIds.tv_cpf_date_of_birth)
        // The normal text color is set on every pick.
        tvBirthday.setTextColor(ContextCompat.getColor(tvBirthday.context, ColorRes.resources_color_33))
        tvBirthday.text = AppUtils.formatDate(time,"MM/dd/yyyy")
    }
}
