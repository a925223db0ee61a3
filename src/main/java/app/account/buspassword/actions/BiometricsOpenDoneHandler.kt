/*
 * Dialog button action for the biometrics-open screen that sets the activity's result to 1 and
 * finishes it, without using the context or dialog it receives.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class BiometricsOpenDoneHandler(private val activity: BusPwdBiometricsOpenActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        activity.setResult(1)
        activity.finish()
    }
}
