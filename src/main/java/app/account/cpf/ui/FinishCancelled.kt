package app.account.cpf.ui

import com.soltalio.yflink.module.account.controller.linkcompany.cpf.AddCpfAccountActivity

internal class FinishCancelled(private val activity: AddCpfAccountActivity) : () -> Unit {

    override fun invoke() {
        // 0 is Activity.RESULT_CANCELED, and no result data is returned.
        activity.setResult(0)
        activity.finish()
    }
}
