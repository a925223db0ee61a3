/*
 * Checks the policy number field after each edit and mirrors it into the view model's pwdHash
 * slot. A nonempty value of letters, digits and hyphens is stored with the first underline in its
 * normal color. Any other character nulls the slot, shows the error color and reveals the first
 * format hint. Clearing the field nulls the slot but hides the hint. The next button is rechecked
 * after every edit, once the slot holds its new value.
 */
package eb.verify

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.soltalio.yflink.module.account.R.color as ColorRes
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.controller.userverification.eb.EbUserInfoVerifyFragment
import androidx.core.content.ContextCompat

class EbPolicyNumberTextWatcher(val fragment: EbUserInfoVerifyFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null && editable.isNotEmpty()) {
            if (isAlphaNumeric(editable.toString())) {
                fragment.viewModel.accountInfo.pwdHash = editable.toString()
                fragment.requireView().findViewById<View>(ViewIds.view_under_line_one)
                    .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_cc))
                fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_one).visibility = View.INVISIBLE
            } else {
                // A rejected value is not kept, so P-1009 is stored while P 1009, with its space,
                // leaves the slot null.
                fragment.viewModel.accountInfo.pwdHash = null
                fragment.requireView().findViewById<View>(ViewIds.view_under_line_one)
                    .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_f7605c))
                fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_one).visibility = View.VISIBLE
            }
        } else {
            // An empty field is treated as missing, not invalid, so no error color or hint is
            // shown.
            fragment.viewModel.accountInfo.pwdHash = null
            fragment.requireView().findViewById<View>(ViewIds.view_under_line_one)
                .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_cc))
            fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_one).visibility = View.INVISIBLE
        }
        // Called last so the button check reads the slot as this edit left it.
        fragment.updateNextButton()
    }

    private fun isAlphaNumeric(s: String): Boolean {
        // Only ASCII letters, digits and hyphens pass; accented letters and spaces fail.
        return s.matches("^[A-Za-z0-9-]*\$".toRegex())
    }
}
