/*
 * Turns a date picked in the birth-date picker into two strings: an ISO form saved on the shared
 * view model for the request, and a display form shown in the on-screen label.
 */
package eb.verify

import android.widget.TextView
import app.divider.TimePickerDialog
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.controller.userverification.eb.EbUserInfoVerifyFragment
import app.util.AppUtils
import java.util.Date

class EbBirthDateListener(val fragment: EbUserInfoVerifyFragment) : TimePickerDialog.OnDateSelectedListener {

    override fun onDateSelected(date: Date) {
        // Saved before updateNextButton so the button check sees the new date; e.g. 7 March 1990
        // is stored as 1990-03-07 and shown as 03/07/1990.
        fragment.viewModel.accountInfo.token = AppUtils.formatDate(date, "yyyy-MM-dd")
        fragment.updateNextButton()
        fragment.requireView().findViewById<TextView>(ViewIds.tv_eb_date_of_birth).setText(AppUtils.formatDate(date, "MM/dd/yyyy"))
    }
}
