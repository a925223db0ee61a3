/*
 * Keeps ebBindInfo.idNumber in step with the ID number field and refreshes the bind button after
 * each edit. Only afterTextChanged does any work.
 */
package account.linkcompany.eb.verification

import android.text.Editable
import android.text.TextWatcher

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbHolderInfoFragment

/**
 * 把输入写入 ebBindInfo.idNumber.
 */
class EbHolderIdNumberWatcher(
    private val fragment: EbHolderInfoFragment,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Empty or null text clears the field to null rather than to an empty string. Any other
        // text is stored unchanged, with no format check.
        if (s.isNullOrEmpty()) {
            fragment.viewModel.ebBindInfo.idNumber = null
        } else {
            fragment.viewModel.ebBindInfo.idNumber =
                s.toString()
        }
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
