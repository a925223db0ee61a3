/*
 * Validates the CPF name field on every edit and keeps the view model, the underline color, the
 * format warning and the next button in step. An empty field or a failing pattern clears
 * accountInfo.userId, so this watcher only ever leaves a matching name there.
 * updateNextButtonState runs last so that it sees the value just written.
 */
package k.r.b.e.a.i.verification.cpf

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltalio.yflink.module.account.R.color as ColorResources
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.controller.userverification.cpf.CpfUserInfoVerifyFragment

class CpfNameInputWatcher(
    private val fragment: CpfUserInfoVerifyFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // An empty field counts as unfinished rather than wrong: the value is cleared, but the
        // underline stays neutral and the warning stays hidden.
        if (s.isNullOrEmpty()) {
            fragment.getViewModel().accountInfo.userId = null
            fragment.requireView().findViewById<View>(ViewIds.view_under_line_two).setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorResources.resources_color_cc))
            fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.INVISIBLE
        } else {
            // Letters, dots, hyphens, apostrophes, commas and spaces only
            val regex = "^[A-Za-z.\\-\\'\\, ]*\$".toRegex()
            if (s.toString().matches(regex)) {
                fragment.getViewModel().accountInfo.userId = s.toString()
                fragment.requireView().findViewById<View>(ViewIds.view_under_line_two).setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorResources.resources_color_cc))
                fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.INVISIBLE
            } else {
                fragment.getViewModel().accountInfo.userId = null
                fragment.requireView().findViewById<View>(ViewIds.view_under_line_two).setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorResources.resources_color_f7605c))
                fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.VISIBLE
            }
        }
        fragment.updateNextButtonState()
    }
}
