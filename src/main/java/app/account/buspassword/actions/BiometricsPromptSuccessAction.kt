/*
 * Finishing step after biometrics are enabled from BiometricsPromptOpenActivity: it closes the
 * dialog, shows a success toast, then finishes with RESULT_OK and no result data.
 */
package app.account.buspassword.actions

import android.app.Activity
import app.divider.AppToast
import app.resources.drawable2.StringResources
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BiometricsPromptOpenActivity

class BiometricsPromptSuccessAction(
    private val dialog: DialogHelper,
    private val context: BiometricsPromptOpenActivity
) : () -> Unit {
    override fun invoke() {
        // The dialog is dismissed before finishing so it does not outlive its activity.
        dialog.dialog.dismiss()
        AppToast.makeSecondary(context, context.getString(StringResources.resources_text_open_biometrics_success)).show()
        context.setResult(Activity.RESULT_OK)
        context.finish()
    }
}
