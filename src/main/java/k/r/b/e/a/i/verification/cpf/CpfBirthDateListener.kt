/*
 * Handles the birth-date picker result for the CPF form by storing the date in the view model and
 * showing it on screen.
 */
package k.r.b.e.a.i.verification.cpf

import android.widget.TextView
import app.divider.TimePickerDialog
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.controller.userverification.cpf.CpfUserInfoVerifyFragment
import app.util.AppUtils
import java.util.Date

class CpfBirthDateListener(
    private val fragment: CpfUserInfoVerifyFragment
) : TimePickerDialog.OnDateSelectedListener {

    override fun onDateSelected(dateCal: Date) {
        // The date is stored as yyyy-MM-dd but shown as MM/dd/yyyy, so 3 March 1990 becomes
        // 1990-03-03 here and 03/03/1990 below.
        fragment.getViewModel().accountInfo.token = AppUtils.formatDate(dateCal, "yyyy-MM-dd")
        fragment.updateNextButtonState()
        fragment.requireView().findViewById<TextView>(ViewIds.tv_cpf_date_of_birth).text = AppUtils.formatDate(dateCal, "MM/dd/yyyy")
    }
}
