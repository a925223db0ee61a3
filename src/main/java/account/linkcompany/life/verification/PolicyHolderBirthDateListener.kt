/*
 * Applies a birth date picked in TimePickerDialog: it stores the date on the bind request in two
 * formats, lets the fragment refresh its buttons, then shows the date in tv_date_of_birth.
 */
package account.linkcompany.life.verification

import account.R
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.divider.TimePickerDialog
import com.soltalio.yflink.module.account.controller.linkcompany.life.PolicyHolderInfoFragment
import app.util.AppUtils
import java.util.Date

/**
 * 生日变动回调的监听类
 */
class PolicyHolderBirthDateListener(
    private val fragment: PolicyHolderInfoFragment
) : TimePickerDialog.OnDateSelectedListener {

    override fun onDateSelected(date: Date) {
        // For 15 March 1990 this stores birthDateDisplay "03/15/1990" and birthDate "1990-03-15";
        // the text view below gets the same MM/dd/yyyy string.
        fragment.viewModel.bindRequest.birthDateDisplay = AppUtils.formatDate(date, "MM/dd/yyyy")
        fragment.viewModel.bindRequest.birthDate = AppUtils.formatDate(date, "yyyy-MM-dd")
        fragment.updateButtons()
        fragment.requireView().findViewById<TextView>(R.id.tv_date_of_birth).run {
            setTextColor(ContextCompat.getColor(context, R.color.resources_color_33))
            text = AppUtils.formatDate(date, "MM/dd/yyyy")
        }
    }
}
