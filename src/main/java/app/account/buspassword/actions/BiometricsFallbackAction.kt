/*
 * Dialog action that ends BiometricsOpenActivity with result 1, the code shared with
 * BiometricsUsePasswordAction.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BiometricsOpenActivity

class BiometricsFallbackAction(private val activity: BiometricsOpenActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(ctx: Context, dialog: DialogHelper) {
        activity.finishWithResult(1)
    }
}
