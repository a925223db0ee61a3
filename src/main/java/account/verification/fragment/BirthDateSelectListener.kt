package account.verification.fragment

import android.widget.TextView
import app.divider.TimePickerDialog
import app.client.core.module.account.R
import com.soltalio.yflink.module.account.controller.userverification.UserInfoVerifyFragment
import e.y.y_2
import java.util.Date

class BirthDateSelectListener(private val fragment : UserInfoVerifyFragment) : TimePickerDialog.OnDateSelectedListener {
    /**
     * The date is stored as yyyy-MM-dd but shown as MM/dd/yyyy. For example, 1990-03-25 is stored
     * and 03/25/1990 is displayed.
     */
    override fun onDateSelected(date: Date) {
        fragment.viewModel.accountInfo.birthDate = y_2.a(
            date,
            "yyyy-MM-dd"
        )
        // The next button is refreshed after birthDate is set, so it sees the new value.
        fragment.refreshNextButton()
        fragment.requireView().findViewById<TextView>(R.id.tv_date_of_birth).text = y_2.a(
            date,
            "MM/dd/yyyy"
        )
    }
}
