package k.r.b.e.a.i.verification.cpf

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.userverification.cpf.CpfUserInfoVerifyFragment

/**
 * The ID number field of the CPF identity check: the number goes to accountInfo.sessionKey, an
 * emptied field clears it.
 */
class CpfNumberInputWatcher(private val fragment: CpfUserInfoVerifyFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.getViewModel().accountInfo.sessionKey = if (s.isNullOrEmpty()) null else s.toString()
        fragment.updateNextButtonState()
    }
}
