/*
 * Success callback for the route opened by OpenBiometricsActivityAction; it shows a success toast
 * on the calling activity.
 */
package app.account.buspassword.actions

import android.content.Intent

import app.account.R

import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

import app.divider.AppToast

class BiometricsOpenSuccessAction(val activity: SecurityPasswordManageActivity) : (Intent) -> Unit {
    /**
     * The returned intent is never read, so every success shows the same text.
     */
    override fun invoke(p1: Intent) {
        val string = activity.getString(R.string.resources_text_open_biometrics_success)
        AppToast.success(activity, string).show()
    }
}
