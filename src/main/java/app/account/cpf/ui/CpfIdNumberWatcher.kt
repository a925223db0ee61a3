/*
 * Copies the ID number field into the view model after each edit, with no format check, and then
 * refreshes the bind button state.
 */
package app.account.cpf.ui

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment

internal class CpfIdNumberWatcher(private val fragment: CpfHolderInfoFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Empty text is stored as null, not as an empty string, as the name watcher also does.
        if (s == null || s.length == 0) {
            fragment.viewModel.holderInfo.idNumber = null
        } else {
            fragment.viewModel.holderInfo.idNumber = s.toString()
        }
        fragment.updateBindButtonState(fragment)
    }

    /**
     * Left empty; only afterTextChanged reacts.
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
