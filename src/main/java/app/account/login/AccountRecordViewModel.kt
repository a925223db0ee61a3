/*
 * Keeps a selected AgreementModel, a URL and noReadAgreementList, all empty or null at start. Its
 * two private handlers only forward to the given success or error block.
 */
package app.account.login

import androidx.lifecycle.ViewModel
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel

class AccountRecordViewModel : ViewModel() {

    var selectedAccount: AgreementModel? = null
    var url: String = ""
    var noReadAgreementList: ArrayList<AgreementModel> = ArrayList()

    private fun onAccountsLoaded(accounts: List<*>, onSuccess: () -> Unit) {
        onSuccess()
    }

    private fun onLoadError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }
}
