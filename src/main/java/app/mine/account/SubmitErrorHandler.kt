/*
 * Takes a Throwable, dismisses the fragment's loading dialog and then shows no more than one
 * toast. Failures that are not ApiException, and ApiExceptions whose code is null, get the
 * network-retry message. Any other code gets the replacement-failure message unless it appears in
 * one of the two listed groups.
 */
package app.mine.account

import app.account.R as AccountR
import app.divider.AppToast
import app.mine.R
import app.network.response.ApiException

/**
 * Class: SubmitErrorHandler
 * Description: Submit error handler
 */
class SubmitErrorHandler(private val fragment: MineTabFragment) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // The dialog is closed before any early return, so every failure path leaves it dismissed.
        fragment.loadingDialog.dialog.dismiss()
        
        val context = fragment.context!!
        if (throwable !is ApiException) {
            AppToast.makeNeutral(
                context,
                context.getString(AccountR.string.resources_text_network_exception_and_retry)
            ).show()
            return
        }
        
        // A null code gets the same handling as a non-API failure.
        val code = throwable.code
        if (code == null) {
            AppToast.makeNeutral(
                context,
                context.getString(AccountR.string.resources_text_network_exception_and_retry)
            ).show()
            return
        }
        
        // Codes in these two groups show no failure toast
        if (code !in intArrayOf(200009, 200010, 200016, 200026, 1891, 1876)
            && code !in intArrayOf(200414, 1895, 200415)
        ) {
            AppToast.makeNeutral(
                context,
                fragment.getString(R.string.resources_text_failed_replacement)
            ).show()
        }
    }
}
