/*
 * Dialog button action that routes from the biometrics-open activity to the bus-password reset
 * screen. It passes this package's handlers as route callbacks: one clears the activity's
 * password, and the other two set result 1 and finish the activity.
 */
package app.account.buspassword.actions

import android.content.Context
import app.route.hooks.TaskRouter
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class BiometricsResetRouteAction(private val activity: BusPwdBiometricsOpenActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        TaskRouter.navigateActivityWithCallbacks(activity, "/account/BusPwdResetActivity", BusPwdBiometricsRouteAction(activity), false, false, BiometricsOpenResultHandler(activity), BiometricsOpenFinishAction(activity), BiometricsOpenSuccessHandler(activity))
    }
}
