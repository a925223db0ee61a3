/*
 * Handles a Throwable by first dismissing the fragment's loading dialog and then showing at most
 * one toast. Failures that are not ApiException, and API errors with no code, get the
 * network-retry toast. Coded errors get the replacement-failure toast unless their code is in one
 * of the two listed groups.
 */
package app.mine.account

import app.account.R as AccountR
import app.divider.AppToast
import app.mine.R
import app.network.response.ApiException

/**
 * Class: LoadErrorHandler
 * Description: Load error handler
 */
class LoadErrorHandler(private val fragment: MineTabFragment) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        fragment.loadingDialog.dialog.dismiss()
        
        val context = fragment.context!!
        if (throwable !is ApiException) {
            AppToast.makeNeutral(
                context,
                context.getString(AccountR.string.resources_text_network_exception_and_retry)
            ).show()
            return
        }
        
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
