/*
 * Dismisses the loading dialog and then acts on an FPS payment status. A status of 0 shows the
 * pending dialog, 2 opens the success activity for a result, and any other value shows the failed
 * dialog.
 */
package app.payment.select

import com.soltalio.yflink.module.middleware.pay.controller.FPSPayFragment
import app.route.hooks.TaskRouter
import app.ui.dialog.DialogHelper
import pay.select.model.PaymentOrder
import app.account.session.CommonDialogs

class PayStatusHandler(
    private val dialog: DialogHelper,
    private val fragment: FPSPayFragment,
    private val payInfo: PaymentOrder
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        dialog.dialog.dismiss()
        when (status) {
            // Both dialog branches force-unwrap the context, so the fragment must still be
            // attached.
            0 -> CommonDialogs.payPendingDialog(fragment.context!!).show()
            2 -> {
                TaskRouter.routeToForResult(
                    fragment, "/middleware/PaySuccessActivity",
                    FpsRouteParams(payInfo),
                    callback = FpsPayResultHandler(fragment, payInfo)
                )
            }
            else -> CommonDialogs.payFailedDialog(fragment.context!!).show()
        }
    }
}
