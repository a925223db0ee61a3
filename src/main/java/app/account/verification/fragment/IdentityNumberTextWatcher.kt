package app.account.verification.fragment

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.userverification.UserInfoVerifyFragment

/** The identity number field of the identity check: an emptied field clears the stored number. */
class IdentityNumberTextWatcher(private val fragment: UserInfoVerifyFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.accountInfo.identityNumber = if (s.isNullOrEmpty()) null else s.toString()
        fragment.refreshNextButton()
    }
}
