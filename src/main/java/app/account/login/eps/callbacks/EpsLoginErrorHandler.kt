/*
 * Turns a failed EPS login into feedback. After dismissing the loading dialog, it shows an error
 * toast for network-style failures, a dialog for one code, and nothing for a set of listed codes.
 */
package app.account.login.eps.callbacks

import app.account.session.CommonDialogs
import app.divider.AppToast
import app.network.response.ApiException
import app.resources.drawable3.StringResourceIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment

internal class EpsLoginErrorHandler (
    private val dialogHelper: DialogHelper,
    private val fragment: EPSLoginFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialogHelper.dialog.dismiss()
        // context!! throws if the fragment is detached by the time the error arrives.
        val context = fragment.context!!
        // Non-ApiException errors, a null code and any unlisted code all get the same
        // network-exception-and-retry toast. For example, code 200008 falls to else here, unlike
        // in EpsCheckErrorHandler.
        if (error !is ApiException) {
            AppToast.makeError(
                context,
                context.getString(StringResourceIds.resources_text_network_exception_and_retry)
            )
        } else {
            // Codes in the two listed sets are handled silently, with no toast or dialog.
            when (error.code) {
                null -> {
                    AppToast.makeError(
                        context,
                        context.getString(
                            StringResourceIds.resources_text_network_exception_and_retry
                        )
                    )
                }

                in setOf(
                    200009,
                    200010,
                    200016,
                    200026,
                    1891,
                    1876
                ), in setOf(200414, 1895, 200415) -> {
                }

                // 200402 is the only code here that opens a dialog, the invalid-phone one.
                200402 -> {
                    CommonDialogs.showPhoneInvalidDialog(fragment.context!!)
                        .show()
                }

                else -> {
                    AppToast.makeError(
                        context,
                        context.getString(
                            StringResourceIds.resources_text_network_exception_and_retry
                        )
                    )
                }
            }
        }
    }
}
