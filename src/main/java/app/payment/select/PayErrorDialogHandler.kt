/*
 * Ignores the throwable, dismisses the loading dialog and shows the payment-error dialog. The
 * fragment must still be attached, because its context is force-unwrapped.
 */
package app.payment.select

import com.soltalio.yflink.module.middleware.pay.controller.FPSPayFragment
import app.account.session.CommonDialogs
import app.ui.dialog.DialogHelper

class PayErrorDialogHandler(
    private val dialog: DialogHelper,
    private val fragment: FPSPayFragment
) : (Throwable) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: Throwable) {
        dialog.dialog.dismiss()
        CommonDialogs.payErrorDialog(fragment.context!!).show()
    }
}
