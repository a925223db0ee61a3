package mpf.verify

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.userverification.mpf.MpfUserInfoVerifyFragment

/**
 * The ID number field of the MPF identity check: the number goes to accountInfo.sessionKey, an
 * emptied field clears it.
 */
class MpfIdNumberTextWatcher(private val fragment: MpfUserInfoVerifyFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.accountInfo.sessionKey = if (s.isNullOrEmpty()) null else s.toString()
        fragment.updateNextButton()
    }
}
