/*
 * Routes to the bind success page with the activity's businessType as a route parameter, set by
 * PostcardBusinessTypeBlock, and passes ActivityFinishAction as the router's callback.
 */
package app.account.bind.route

import app.account.bind.ActivityFinishAction
import app.route.hooks.TaskRouter
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity

class NavigateToSuccessWithTypeAction(
    private val activity: BindVerificationCodeActivity,
) : () -> Unit {

    override fun invoke() {
        TaskRouter.navigateWithContext(
            activity,
            "/account/CodeBindSuccessActivity",
            PostcardBusinessTypeBlock(activity),
            callback = ActivityFinishAction(activity),
        )
    }
}
