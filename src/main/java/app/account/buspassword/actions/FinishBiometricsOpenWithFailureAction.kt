/*
 * Ends the biometrics-open screen with result code 0. Its signature matches a failure callback,
 * and both arguments are ignored.
 */
package app.account.buspassword.actions

import android.content.Intent

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class FinishBiometricsOpenWithFailureAction(val activity: BusPwdBiometricsOpenActivity) : (Int, Intent?) -> Unit {
    override fun invoke(p1: Int, p2: Intent?) {
        activity.setResult(0)
        activity.finish()
    }
}
