/*
 * Dialog action that ends BiometricsOpenActivity with result 0, matching what a cancelled
 * fingerprint scan returns.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BiometricsOpenActivity

class BiometricsCancelAction(private val activity: BiometricsOpenActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(ctx: Context, dialog: DialogHelper) {
        activity.finishWithResult(0)
    }
}
