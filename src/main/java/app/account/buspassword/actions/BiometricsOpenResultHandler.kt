/*
 * Intent callback that clears the password held by the biometrics-open activity; the intent's
 * contents are not read.
 */
package app.account.buspassword.actions

import android.content.Intent
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class BiometricsOpenResultHandler(private val activity: BusPwdBiometricsOpenActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        activity.clearPassword()
    }
}
