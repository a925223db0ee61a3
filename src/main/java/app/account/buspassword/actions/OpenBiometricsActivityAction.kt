/*
 * Opens the biometrics-open screen for a result with a bottom slide-in animation. Success and
 * failure each show a toast, and cancel does nothing.
 */
package app.account.buspassword.actions

import app.route.hooks.routeToForResult

import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

class OpenBiometricsActivityAction(val activity: SecurityPasswordManageActivity) : () -> Unit {
    override fun invoke() {
        routeToForResult(activity, "/account/BusPwdBiometricsOpenActivity",
                RouteWithSlideInAnimation(activity),
                successCallback = BiometricsOpenSuccessAction(activity),
                cancelCallback = NoOpUnitAction,
                failureCallback = BiometricsOpenFailedAction(activity))
    }
}
