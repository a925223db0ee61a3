/*
 * Closes the biometrics-open screen and reports result code 1 to the caller.
 */
package app.account.buspassword.actions

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class FinishBiometricsOpenAction(val activity: BusPwdBiometricsOpenActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(1)
        activity.finish()
    }
}
