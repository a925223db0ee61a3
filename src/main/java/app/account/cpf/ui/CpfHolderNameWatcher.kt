/*
 * Checks the holder name after each edit and keeps the view model in step. An empty or badly
 * formatted name is stored as null, and an accepted one is stored as its text. The watcher also
 * colors the underline and shows or hides the format hint. It then asks the fragment to refresh
 * the bind button, so the button always reflects the latest name.
 */
package app.account.cpf.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltalio.yflink.module.account.R.color as ColorRes
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment

internal class CpfHolderNameWatcher(private val fragment: CpfHolderInfoFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Empty input clears the name but shows no error: the underline stays neutral and the hint
        // stays hidden.
        if (s == null || s.length == 0) {
            fragment.viewModel.holderInfo.holderName = null
            fragment.requireView().findViewById<View>(ViewIds.view_under_line_two).setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_cc))
            fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.INVISIBLE
        } else if (Regex("^[A-Za-z.\\-\\'\\, ]*$").matches(s.toString())) {
            fragment.viewModel.holderInfo.holderName = s.toString()
            fragment.requireView().findViewById<View>(ViewIds.view_under_line_two).setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_cc))
            fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.INVISIBLE
        } else {
            // Any other character clears the name, turns the underline to the error color and
            // shows the hint.
            fragment.viewModel.holderInfo.holderName = null
            fragment.requireView().findViewById<View>(ViewIds.view_under_line_two).setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), ColorRes.resources_color_f7605c))
            fragment.requireView().findViewById<TextView>(ViewIds.tv_enter_correct_format_two).visibility = View.VISIBLE
        }
        fragment.updateBindButtonState(fragment)
    }

    /**
     * Left empty; only afterTextChanged reacts to edits.
     */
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
