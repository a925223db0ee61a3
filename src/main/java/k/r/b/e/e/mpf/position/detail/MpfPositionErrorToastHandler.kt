/*
 * Handles a failed overview fetch in two steps: it first dismisses the loading dialog it was
 * given, then decides whether to toast. An ApiException whose code is one of the nine listed
 * values shows nothing here. A null code, any other code, or any Throwable that is not an
 * ApiException shows the same neutral network-retry toast from the resources module.
 */
package k.r.b.e.e.mpf.position.detail

import android.content.Context
import app.divider.AppToast
import app.client.base.module.resources.R
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.mpf.position.MpfPositionDetailActivity

class MpfPositionErrorToastHandler(
    private val loadingDialog: DialogHelper,
    private val activity: MpfPositionDetailActivity,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The dialog is dismissed before any branch runs, so it closes even when no toast follows.
        loadingDialog.dialog.dismiss()
        val context: Context = activity
        when (error) {
            is ApiException -> {
                when (error.code) {
                    // these codes show no toast here
                    200009,
                    200010,
                    200016,
                    200026,
                    1891,
                    1876,
                    200414,
                    1895,
                    200415,
                    -> {
                    }
                    // A null code is matched on its own but gets the same toast as else; for
                    // example, code 500 also reaches the else branch.
                    null -> {
                        AppToast.makeNeutral(
                            context,
                            context.getString(R.string.resources_text_network_exception_and_retry)
                        ).show()
                    }
                    else -> {
                        AppToast.makeNeutral(
                            context,
                            context.getString(R.string.resources_text_network_exception_and_retry)
                        ).show()
                    }
                }
            }
            else -> {
                AppToast.makeNeutral(
                    context,
                    context.getString(R.string.resources_text_network_exception_and_retry)
                ).show()
            }
        }
    }
}
