/*
 * Handles a failed payment creation by dismissing the loading dialog and choosing what the user
 * sees. Non-API errors and API errors with a null code show the retry toast, and the listed codes
 * show nothing. Any other code goes to the optional ErrorHandler, with the toast as a fallback
 * when that handler is absent or declines.
 */
package app.payment.select

import app.divider.AppToast
import app.network.response.ApiException
import com.soltalio.yflink.module.middleware.R
import com.soltalio.yflink.module.middleware.pay.controller.PaySelectFragment
import pay.select.callback.ErrorHandler
import app.ui.dialog.DialogHelper

class PaySelectErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: PaySelectFragment,
    private val callback: ErrorHandler?,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        dialog.dialog.dismiss()
        // The context is force-unwrapped, so a detached fragment throws here after the dialog is
        // already dismissed.
        val context = fragment.context!!
        when (throwable) {
            is ApiException -> {
                when (throwable.code) {
                    null -> AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()

                    200009,
                    200010,
                    200016,
                    200026,
                    1891,
                    1876,
                    200414,
                    1895,
                    200415 -> {
                        // nothing to do
                    }

                    else -> {
                        // handled stays false both when no callback is given and when canHandle
                        // returns false. For example, code 500 with a null callback ends in the
                        // toast.
                        var handled = false
                        callback?.let { errorHandler ->
                            if (errorHandler.canHandle(throwable)) {
                                errorHandler.showError(throwable, BackPressAction2(fragment))
                                handled = true
                            }
                        }
                        if (!handled) {
                            AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
                        }
                    }
                }
            }

            else -> {
                AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
            }
        }
    }
}
