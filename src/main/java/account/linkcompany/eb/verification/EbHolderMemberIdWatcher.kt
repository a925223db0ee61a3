/*
 * Validates the member ID field as the user types, so that ebBindInfo.memberId only ever holds an
 * accepted value or null. Each edit reaches afterTextChanged, which picks one of three states:
 * empty, matching or not matching. For that state it sets memberId, the colour of the
 * view_under_line_two underline and the visibility of the tv_enter_correct_format_two hint, and
 * then asks the fragment to refresh the bind button. Because requireView throws otherwise, the
 * fragment's view must exist whenever the text changes.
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
 * 校验输入格式并写入 ebBindInfo.memberId.
 */
class EbHolderMemberIdWatcher(
    private val fragment: EbHolderInfoFragment,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Emptying the field resets the underline colour and hides the hint, so an empty field
        // never shows the format error.
        if (s.isNullOrEmpty()) {
            fragment.viewModel.ebBindInfo.memberId = null
            fragment.requireView()
                .findViewById<View>(R.id.view_under_line_two)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.resources_color_cc
                    )
                )
            fragment.requireView()
                .findViewById<TextView>(R.id.tv_enter_correct_format_two)
                .setVisibility(View.INVISIBLE)
        } else {
            // Accepts only ASCII letters, digits and hyphens, with no length limit. "AB-123"
            // matches, while "AB 123" and "AB_123" do not.
            if ("^[A-Za-z0-9-]*$".toRegex().matches(s.toString())) {
                fragment.viewModel.ebBindInfo.memberId = s.toString()
                fragment.requireView()
                    .findViewById<View>(R.id.view_under_line_two)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.resources_color_cc
                        )
                    )
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_enter_correct_format_two)
                    .setVisibility(View.INVISIBLE)
            } else {
                // Rejected text is not kept. memberId becomes null, so the bind button treats the
                // field as unfilled, and the underline turns resources_color_f7605c while the hint
                // becomes visible.
                fragment.viewModel.ebBindInfo.memberId = null
                fragment.requireView()
                    .findViewById<View>(R.id.view_under_line_two)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.resources_color_f7605c
                        )
                    )
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_enter_correct_format_two)
                    .setVisibility(View.VISIBLE)
            }
        }
        // Runs on all three paths, after memberId has been updated.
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
