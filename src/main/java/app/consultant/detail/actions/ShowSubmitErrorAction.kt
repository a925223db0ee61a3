/*
 * The error action for submitService. It dismisses the dialog first, then shows the activity's
 * error dialog for the throwable along with the record's payStatus, passing the activity as both
 * of the first two arguments.
 */
package app.consultant.detail.actions

import app.consultant.detail.PaymentRecord
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity

class ShowSubmitErrorAction(
    private val dialog: DialogHelper,
    private val activity: DorraToDetailActivity,
    private val serviceItem: PaymentRecord
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        DorraToDetailActivity.showErrorDialog(
            activity,
            activity,
            error,
            serviceItem.payStatus
        )
    }
}
