/*
 * Validates the English name field as the user types, so that ebBindInfo.englishName only ever
 * holds an accepted value or null. afterTextChanged picks one of three states: empty, matching or
 * not matching. For that state it sets englishName, the colour of the view_under_line_four
 * underline and the visibility of the tv_enter_correct_format_four hint, and then refreshes the
 * bind button. The fragment's view must exist while text changes, because requireView throws
 * otherwise.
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
 * 校验输入格式并写入 ebBindInfo.englishName.
 */
class EbHolderNameWatcher(
    private val fragment: EbHolderInfoFragment,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Emptying the field resets the underline and hides the hint, so an empty name never shows
        // the format error.
        if (s.isNullOrEmpty()) {
            fragment.viewModel.ebBindInfo.englishName = null
            fragment.requireView()
                .findViewById<View>(R.id.view_under_line_four)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.resources_color_cc
                    )
                )
            fragment.requireView()
                .findViewById<TextView>(R.id.tv_enter_correct_format_four)
                .setVisibility(View.INVISIBLE)
        } else {
            // The character class allows ASCII letters, period, hyphen, apostrophe, comma and
            // space. "O'Neil, J." matches, while "José" and "Li3" do not.
            if ("^[A-Za-z.\\-\\'\\, ]*$".toRegex().matches(s.toString())) {
                fragment.viewModel.ebBindInfo.englishName = s.toString()
                fragment.requireView()
                    .findViewById<View>(R.id.view_under_line_four)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.resources_color_cc
                        )
                    )
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_enter_correct_format_four)
                    .setVisibility(View.INVISIBLE)
            } else {
                // Invalid text leaves englishName null, so the bind button treats the name as
                // missing, and the underline turns resources_color_f7605c while the hint becomes
                // visible.
                fragment.viewModel.ebBindInfo.englishName = null
                fragment.requireView()
                    .findViewById<View>(R.id.view_under_line_four)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.resources_color_f7605c
                        )
                    )
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_enter_correct_format_four)
                    .setVisibility(View.VISIBLE)
            }
        }
        // Refreshes the bind button on every path, after englishName has been set.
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
