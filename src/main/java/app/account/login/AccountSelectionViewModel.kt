package app.account.login

import androidx.lifecycle.ViewModel
import model.agreement.Agreement

/**
 * Plain holder; nothing checks that selectedAccount is one of accounts.
 */
class AccountSelectionViewModel : ViewModel() {

    var selectedAccount: Agreement? = null
    var title: String? = null
    var accounts: ArrayList<Agreement>? = null
}
