package app.account.login

import androidx.lifecycle.ViewModel
import model.agreement.Agreement

/**
 * Plain holder; no list or selection is checked here.
 */
class AccountRecordViewModel : ViewModel() {

    var selectedAccount: Agreement? = null
    var title: String? = null
    var accounts: ArrayList<Agreement>? = null

    private fun onAccountsLoaded(accounts: List<*>, onSuccess: () -> Unit) {
        onSuccess()
    }

    private fun onLoadError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }
}
