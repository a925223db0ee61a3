/*
 * Dialog action that opens the reset-password screen for a result, using ResetPwdAnimRoute for the
 * transition, and then passes key code 1004 to the verify fragment.
 */
package account.buspwdverify.action

import android.content.Context
import app.route.hooks.TaskRouter
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

class OpenResetPwdAction(private val fragment: DigitalPwdVerifyFragment) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        TaskRouter.routeToForResult(
            fragment,
            "/account/BusPwdResetActivity",
            ResetPwdAnimRoute(fragment)
        )
        fragment.onNumberKeyClick(1004)
    }
}
