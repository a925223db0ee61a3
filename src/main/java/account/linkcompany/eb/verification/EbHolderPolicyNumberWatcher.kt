/*
 * Validates the policy number field as the user types, so that ebBindInfo.policyNumber only ever
 * holds an accepted value or null. afterTextChanged picks one of three states: empty, matching or
 * not matching. For that state it sets policyNumber, the colour of the view_under_line_one
 * underline and the visibility of the tv_enter_correct_format_one hint, and then refreshes the
 * bind button. requireView throws if the fragment's view is gone while text changes.
 */
package account.linkcompany.eb.verification

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbHolderInfoFragment

import app.main.module.business.account.R

/**
 * 校验输入格式并写入 ebBindInfo.policyNumber.
 */
class EbHolderPolicyNumberWatcher(
    private val fragment: EbHolderInfoFragment,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // An emptied field resets the underline and hides the hint, so no error is shown for empty
        // input.
        if (s.isNullOrEmpty()) {
            fragment.viewModel.ebBindInfo.policyNumber = null
            fragment.requireView()
                .findViewById<View>(R.id.view_under_line_one)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.resources_color_cc
                    )
                )
            fragment.requireView()
                .findViewById<TextView>(R.id.tv_enter_correct_format_one)
                .setVisibility(View.INVISIBLE)
        } else {
            // Accepts only ASCII letters, digits and hyphens, of any length. "P-0042" matches,
            // while "P/0042" does not.
            if ("^[A-Za-z0-9-]*$".toRegex().matches(s.toString())) {
                fragment.viewModel.ebBindInfo.policyNumber = s.toString()
                fragment.requireView()
                    .findViewById<View>(R.id.view_under_line_one)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.resources_color_cc
                        )
                    )
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_enter_correct_format_one)
                    .setVisibility(View.INVISIBLE)
            } else {
                // Text that fails the pattern is not stored. policyNumber becomes null, so the
                // bind button treats the field as unfilled, and the underline turns
                // resources_color_f7605c while the hint becomes visible.
                fragment.viewModel.ebBindInfo.policyNumber = null
                fragment.requireView()
                    .findViewById<View>(R.id.view_under_line_one)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.resources_color_f7605c
                        )
                    )
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_enter_correct_format_one)
                    .setVisibility(View.VISIBLE)
            }
        }
        // Runs on every path, after policyNumber has been updated.
        fragment.updateBindButton()
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
