/*
 * Failure callback for the route opened by OpenBiometricsActivityAction; it shows an error toast
 * with the open-biometrics-failed text.
 */
package app.account.buspassword.actions

import android.content.Intent

import app.account.R

import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

import app.divider.AppToast

class BiometricsOpenFailedAction(val activity: SecurityPasswordManageActivity) : (Int, Intent?) -> Unit {
    /**
     * Both the result code and the intent are ignored, so every failure shows the same message.
     */
    override fun invoke(p1: Int, p2: Intent?) {
        val string = activity.getString(R.string.resources_text_open_biometrics_failed)
        AppToast.error(activity, string).show()
    }
}
