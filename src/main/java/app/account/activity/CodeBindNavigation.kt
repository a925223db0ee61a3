/*
 * Navigates from the precautions screen to /account/CodeBindActivity. BindPrecautionsRoute passes
 * the bind business type, and ActivityFinishAction is given as the navigation callback.
 */
package app.account.activity

import app.account.bind.ActivityFinishAction
import app.route.hooks.TaskRouter
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity

class CodeBindNavigation(private val activity: BindPrecautionsActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        TaskRouter.navigateWithContext(
            context = activity,
            path = "/account/CodeBindActivity",
            block = BindPrecautionsRoute(activity),
            callback = ActivityFinishAction(activity)
        )
    }

}
