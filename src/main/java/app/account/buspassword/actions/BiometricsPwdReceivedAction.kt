/*
 * Copies two biometric password extras from the received intent into the activity's view model,
 * then shows the open-loading dialog.
 */
package app.account.buspassword.actions

import android.content.Intent

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class BiometricsPwdReceivedAction(val activity: BusPwdBiometricsOpenActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val model = activity.viewModel
        // A missing extra becomes an empty string, so neither view model field is set to null
        // here.
        model.newPassword = intent.getStringExtra("RANDOM_BIOMETRICS_PWD") ?: ""
        model.confirmPassword = intent.getStringExtra("RANDOM_BIOMETRICS_PWD_ENCRYPT") ?: ""
        activity.openLoadingDialog.show()
    }
}
