/*
 * Pushes every edit of the phone number field into the fragment's phoneNumberLiveData as a plain
 * string.
 */
package app.account.login.eps.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.login.PhoneLoginFragment

internal class PhoneNumberTextWatcher(private val fragment: PhoneLoginFragment) : TextWatcher {

    /**
     * Runs after each change, so the live data always holds the full current text; a null Editable
     * is ignored.
     */
    override fun afterTextChanged(editable: Editable?) {
        editable?.run {
            fragment.viewModel.phoneNumberLiveData.value = toString()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
