/*
 * Dialog callback that opens the bus-password reset screen for a result, using the slide-up
 * transition.
 */
package app.account.buspassword.actions

import android.content.Context
import app.route.hooks.routeToForResult
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

class BusPwdModifyResetNavigationAction(private val activity: BusPwdModifyActivity) : (Context, DialogHelper) -> Unit {
  override fun invoke(context: Context, dialog: DialogHelper) {
    routeToForResult(activity, "/account/BusPwdResetActivity", BusPwdModifyAnimRouteAction(activity))
  }
}
