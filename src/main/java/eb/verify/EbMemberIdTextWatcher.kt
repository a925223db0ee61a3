/*
 * Checks the member ID field after each edit and keeps the view model's salt slot in step with it.
 * A nonempty value made only of letters, digits and hyphens is stored, and the underline keeps its
 * normal color. Any other character clears the slot, turns the underline to the error color and
 * shows the format hint. An empty field clears the slot without flagging an error, and every edit
 * ends with the fragment rechecking the next button.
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

class EbMemberIdTextWatcher(val fragment: EbUserInfoVerifyFragment) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null && editable.isNotEmpty()) {
            if (isAlphaNumeric(editable.toString())) {
                fragment.viewModel.accountInfo.salt = editable.toString()
                fragment.requireView().findViewById<View>(ViewIds.view_under_line_two)
                    .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_cc))
                fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.INVISIBLE
            } else {
                // Nulling the slot keeps a bad value out of the request: AB12-3 is stored, but
                // AB_12 is dropped.
                fragment.viewModel.accountInfo.salt = null
                fragment.requireView().findViewById<View>(ViewIds.view_under_line_two)
                    .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_f7605c))
                fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.VISIBLE
            }
        } else {
            // Empty input counts as not entered rather than wrong, so the hint stays hidden.
            fragment.viewModel.accountInfo.salt = null
            fragment.requireView().findViewById<View>(ViewIds.view_under_line_two)
                .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_cc))
            fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.INVISIBLE
        }
        // Runs after the slot is written so the button state reflects this edit.
        fragment.updateNextButton()
    }

    private fun isAlphaNumeric(s: String): Boolean {
        // The * would also accept an empty string, but empty input is handled before this check is
        // reached.
        return s.matches("^[A-Za-z0-9-]*\$".toRegex())
    }
}
