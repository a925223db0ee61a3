/*
 * Closes AddCpfAccountActivity with RESULT_CANCELED, so the caller treats the flow as cancelled.
 */
package app.account.cpf.ui

import android.app.Activity
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.AddCpfAccountActivity

internal class FinishCancelled(private val activity: AddCpfAccountActivity) : () -> Unit {

    override fun invoke() {
        // No result data is returned.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
