/*
 * Given the open dialog, this starts submitService with the activity's dorraToId and the request.
 * Both outcomes dismiss that dialog. The disposable is registered with the activity so it is
 * disposed at destroy, and it is also returned to the caller.
 */
package app.consultant.detail.actions

import app.consultant.detail.PaymentRecord
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity
import com.soltalio.yflink.network.model.dorrato.SubmitDorraToRequest
import io.reactivex.disposables.Disposable

class SubmitRequestDialogHandler(
    private val activity: DorraToDetailActivity,
    private val request: SubmitDorraToRequest,
    private val serviceItem: PaymentRecord
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val disposable = with(activity) {
            viewModel.submitService(
                dorraToId,
                request,
                RouteToAgreeOrRejectAction(dialog, this, serviceItem),
                ShowSubmitErrorAction(dialog, this, serviceItem)
            )
        }
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}
