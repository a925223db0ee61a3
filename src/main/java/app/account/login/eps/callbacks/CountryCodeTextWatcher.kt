package app.account.login.eps.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.login.PhoneLoginFragment

/** The area code the user types (for country codes that need one) goes to the login view model. */
internal class CountryCodeTextWatcher(private val fragment: PhoneLoginFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable?.run {
            fragment.viewModel.areaCodeLiveData.value = toString()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
