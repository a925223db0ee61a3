/*
 * No-argument callback that sets the biometrics-open activity's result to 1 and finishes it.
 */
package app.account.buspassword.actions

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class BiometricsOpenFinishAction(private val activity: BusPwdBiometricsOpenActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(1)
        activity.finish()
    }
}
