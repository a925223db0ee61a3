/*
 * Once binding succeeds, routes from BindVerificationCodeActivity to the code-bind success screen.
 * It passes the activity's businessType under "bind_account_business_type" and gives
 * ActivityFinishAction as the routing callback.
 */
package app.account.bind.route

import app.account.bind.ActivityFinishAction
import app.route.hooks.TaskRouter
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity

class BindSuccessNavigator(private val activity: BindVerificationCodeActivity) : Function0<Unit> {
    override fun invoke() {
        TaskRouter.navigateWithContext(
            context = activity,
            path = "/account/CodeBindSuccessActivity",
            block = { postCard ->
                postCard.withInt("bind_account_business_type", activity.businessType)
            },
            callback = ActivityFinishAction(activity)
        )
    }
}
