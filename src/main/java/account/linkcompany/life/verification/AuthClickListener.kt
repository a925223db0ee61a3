/*
 * Handles a click by opening a loading dialog whose action reads the name, ID number and birth
 * date from the view model's bindRequest and sends them to AccountRequests.userAuthentication. All
 * three fields must be non-null when the click arrives. Success runs a
 * PolicyHolderToVerificationAction built from the dialog handle and the fragment. Failure
 * dismisses the dialog and chooses a follow-up dialog. The subscription joins the fragment's
 * destroyDisposables and is also returned from the action.
 */
package account.linkcompany.life.verification

import android.view.View
import account.passcode.service.AccountRequests
import app.account.session.CommonDialogs
import app.network.response.ApiException
import com.soltalio.yflink.module.account.controller.linkcompany.life.PolicyHolderInfoFragment

class AuthClickListener(private val fragment: PolicyHolderInfoFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        CommonDialogs.showLoadingDialogWithTips(
            fragment.context!!, action = {
                val name = fragment.viewModel.bindRequest.name!!
                val idNumber = fragment.viewModel.bindRequest.idNumber!!
                val birthDate = fragment.viewModel.bindRequest.birthDate!!
                val successBlock = PolicyHolderToVerificationAction(it, fragment)
                val errorBlock: (Throwable) -> Unit = { error ->
                    it.dialog.dismiss()
                    val context = fragment.context!!
                    if (error !is ApiException) {
                        CommonDialogs.showNetworkErrorDialog(context).show()
                    } else {
                        // Errors that are not an ApiException already get the network error dialog
                        // above. For an ApiException, the codes listed first show nothing, 200103
                        // shows the info error dialog and 200106 the phone mismatch dialog. Any
                        // other code falls back to the network error dialog.
                        when (error.code) {
                            200009, 200010, 200016, 200026, 1891, 1876,
                            200414, 1895, 200415 -> {
                                // no dialog for these codes
                            }
                            200103 -> CommonDialogs.showInfoErrorDialog(fragment.context!!).show()
                            200106 -> CommonDialogs.showPhoneMismatchDialog(fragment.context!!).show()
                            else -> {
                                CommonDialogs.showNetworkErrorDialog(context).show()
                            }
                        }
                    }
                }
                val disposable = AccountRequests.userAuthentication(name, idNumber, birthDate)
                    .subscribe({ successBlock() }, { error -> errorBlock(error) })
                fragment.destroyDisposables.addAll(disposable)
                disposable
            }).show()
    }
}
