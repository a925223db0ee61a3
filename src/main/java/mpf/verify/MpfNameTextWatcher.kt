/*
 * Checks the English name field after each edit and keeps the view model's userId slot in step
 * with it. A nonempty name made of letters, spaces, periods, hyphens, apostrophes and commas is
 * stored, and the second underline keeps its normal color. Any other character clears the slot,
 * shows the error color and reveals the format hint. An empty field clears the slot without an
 * error, and every edit finishes by rechecking the next button.
 */
package mpf.verify

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.soltalio.yflink.module.account.R.color as ColorRes
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.controller.userverification.mpf.MpfUserInfoVerifyFragment
import androidx.core.content.ContextCompat

class MpfNameTextWatcher(val fragment: MpfUserInfoVerifyFragment) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null && editable.isNotEmpty()) {
            if (isValidEnNamePattern(editable.toString())) {
                fragment.viewModel.accountInfo.userId = editable.toString()
                fragment.requireView().findViewById<View>(ViewIds.view_under_line_two)
                    .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_cc))
                fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.INVISIBLE
            } else {
                // A rejected name is dropped, so O'Neil, J. is stored but Li2 leaves the slot
                // null.
                fragment.viewModel.accountInfo.userId = null
                fragment.requireView().findViewById<View>(ViewIds.view_under_line_two)
                    .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_f7605c))
                fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.VISIBLE
            }
        } else {
            // Empty input means nothing entered yet, so the hint stays hidden.
            fragment.viewModel.accountInfo.userId = null
            fragment.requireView().findViewById<View>(ViewIds.view_under_line_two)
                .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_cc))
            fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.INVISIBLE
        }
        // Runs after userId is updated so the button sees this edit's result.
        fragment.updateNextButton()
    }

    private fun isValidEnNamePattern(s: String): Boolean {
        // Digits and non-ASCII letters fail this pattern; empty strings would pass it, but empty
        // input never reaches this call.
        return s.matches("^[A-Za-z.\\-\\'\\, ]*\$".toRegex())
    }
}
