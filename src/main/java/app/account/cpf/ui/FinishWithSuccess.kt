/*
 * Closes AddCpfAccountActivity with RESULT_OK. setResult comes before finish so the caller
 * receives the result.
 */
package app.account.cpf.ui

import android.app.Activity
import android.content.Intent
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.AddCpfAccountActivity

internal class FinishWithSuccess(private val activity: AddCpfAccountActivity) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        // The intent received here is not passed back.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
