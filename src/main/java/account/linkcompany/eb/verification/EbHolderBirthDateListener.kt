/*
 * Reacts to a date chosen in the TimePickerDialog by storing it in ebBindInfo in two formats,
 * refreshing the bind button and showing the chosen date in the birth-date field.
 */
package account.linkcompany.eb.verification

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbHolderInfoFragment

import app.util.AppUtils

import app.divider.TimePickerDialog

import app.main.module.business.account.R

import java.util.Date

/**
 * 选择出生日期后写入 ebBindInfo 并刷新显示.
 */
class EbHolderBirthDateListener(
    private val fragment: EbHolderInfoFragment,
) : TimePickerDialog.OnDateSelectedListener {
    override fun onDateSelected(c: Date) {
        // The same date is kept in two formats. For example, 5 March 1990 is stored as
        // "03/05/1990" in birthDateUs and as "1990-03-05" in birthDate.
        fragment.viewModel.ebBindInfo.birthDateUs =
            AppUtils.formatDate(c, "MM/dd/yyyy")
        fragment.viewModel.ebBindInfo.birthDate =
            AppUtils.formatDate(c, "yyyy-MM-dd")
        // This runs only after both fields are set, so the button state already sees the new date.
        fragment.updateBindButton()
        val tv = fragment.requireView().findViewById<TextView>(R.id.tv_eb_date_of_birth)
        tv.setTextColor(ContextCompat.getColor(tv.context, R.color.resources_color_33))
        tv.setText(AppUtils.formatDate(c, "MM/dd/yyyy"))
    }
}
