/*
 * Reacts to a date chosen in the picker. It stores the date in the form yyyy-MM-dd on the view
 * model's account info and shows it on screen as MM/dd/yyyy. For example, a chosen 5 March 1990 is
 * stored as "1990-03-05" and displayed as "03/05/1990".
 */
package account.verification.fragment

import android.widget.TextView
import app.divider.TimePickerDialog
import app.client.core.module.account.R
import com.soltalio.yflink.module.account.controller.userverification.UserInfoVerifyFragment
import app.util.AppUtils
import java.util.Date

class BirthDateSelectListener(private val fragment : UserInfoVerifyFragment) : TimePickerDialog.OnDateSelectedListener {
    override fun onDateSelected(date: Date) {
        fragment.viewModel.accountInfo.birthDate = AppUtils.formatDate(
            date,
            "yyyy-MM-dd"
        )
        // Runs after birthDate is written, so the next-button check already sees the new value.
        fragment.refreshNextButton()
        fragment.requireView().findViewById<TextView>(R.id.tv_date_of_birth).text = AppUtils.formatDate(
            date,
            "MM/dd/yyyy"
        )
    }
}
