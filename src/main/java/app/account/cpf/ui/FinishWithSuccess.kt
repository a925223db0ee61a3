package app.account.cpf.ui

import android.content.Intent
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.AddCpfAccountActivity

internal class FinishWithSuccess(private val activity: AddCpfAccountActivity) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        // -1 is Activity.RESULT_OK. The intent received here is not passed back.
        activity.setResult(-1)
        activity.finish()
    }
}
