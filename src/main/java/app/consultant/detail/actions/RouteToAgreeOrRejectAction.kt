/*
 * The success action passed to submitService. It dismisses the dialog, then opens
 * /mine/AgreeOrRejectActivity with the record applied by ProcessStatusOneRouteInitializer. On
 * success there, FinishAfterResultHandler reloads the lists and finishes this activity.
 */
package app.consultant.detail.actions

import app.consultant.detail.PaymentRecord
import app.route.hooks.TaskRouter
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity

class RouteToAgreeOrRejectAction(
    private val dialog: DialogHelper,
    private val activity: DorraToDetailActivity,
    private val serviceItem: PaymentRecord
) :
    () -> Unit {
    override fun invoke() {
        dialog.dialog.dismiss()
        TaskRouter.navigateActivityWithCallbacks(
            activity,
            "/mine/AgreeOrRejectActivity",
            ProcessStatusOneRouteInitializer(serviceItem),
            onSuccess = FinishAfterResultHandler(activity)
        )
    }
}
