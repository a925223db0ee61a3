/*
 * Route callback that sets the biometrics-open activity's result to 1 and finishes it, whatever
 * code and intent arrive.
 */
package app.account.buspassword.actions

import android.content.Intent
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class BiometricsOpenSuccessHandler(private val activity: BusPwdBiometricsOpenActivity) : (Int, Intent?) -> Unit {
    override fun invoke(code: Int, intent: Intent?) {
        activity.setResult(1)
        activity.finish()
    }
}
