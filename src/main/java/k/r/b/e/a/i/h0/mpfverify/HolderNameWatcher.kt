/*
 * Checks the holder name on each edit and stores only acceptable names in holderInfo.name. Empty
 * input clears the name and resets the underline and the format hint. Input that matches the
 * allowed characters is stored with the same neutral styling. Anything else clears the name, turns
 * the underline to the error colour and shows the format hint. The bind button is refreshed at the
 * end in every case.
 */
package k.r.b.e.a.i.h0.mpfverify

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account.R
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfHolderInfoFragment

class HolderNameWatcher(private val fragment: MpfHolderInfoFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (s == null || s.isEmpty()) {
            fragment.viewModel.holderInfo.name = null
            fragment.requireView().findViewById<View>(R.id.view_under_line_two)
                .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.resources_color_cc))
            fragment.requireView().findViewById<TextView>(R.id.tv_enter_correct_format_two)
                .visibility = View.INVISIBLE
        } else {
            // The pattern accepts only ASCII letters, dot, hyphen, apostrophe, comma and space, in
            // any number. So "O'Neil, J." passes, while "José" or "Li2" set the name to null.
            if (s.toString().matches(Regex("^[A-Za-z.\\-\\'\\, ]*$"))) {
                fragment.viewModel.holderInfo.name = s.toString()
                fragment.requireView().findViewById<View>(R.id.view_under_line_two)
                    .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.resources_color_cc))
                fragment.requireView().findViewById<TextView>(R.id.tv_enter_correct_format_two)
                    .visibility = View.INVISIBLE
            } else {
                fragment.viewModel.holderInfo.name = null
                fragment.requireView().findViewById<View>(R.id.view_under_line_two)
                    .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.resources_color_f7605c))
                fragment.requireView().findViewById<TextView>(R.id.tv_enter_correct_format_two)
                    .visibility = View.VISIBLE
            }
        }
        fragment.updateBindButton()
    }

    override fun beforeTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int
    ) {
    }

    override fun onTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int
    ) {
    }
}
