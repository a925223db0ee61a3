/*
 * Takes the result intent of the biometrics page and stores the entered password and two intent
 * extras in the view model. It then opens a loading dialog whose action, DigitalPwdUpdateAction,
 * sends these values.
 */
package account.buspwdverify.action

import android.content.Intent
import app.account.session.CommonDialogs
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

internal class DigitalPwdIntentHandler(
    private val fragment: DigitalPwdVerifyFragment,
    private val password: String,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        fragment.viewModel.bizCode = password
        // 获取随机因子
        fragment.viewModel.bizNo = intent.getStringExtra("RANDOM_BIOMETRICS_PWD") ?: ""
        // A missing extra becomes an empty string, which makes DigitalPwdUpdateAction skip the
        // request and show its failure toast.
        fragment.viewModel.bizToken = intent.getStringExtra("RANDOM_BIOMETRICS_PWD_ENCRYPT") ?: ""

        val context = fragment.context!!
        CommonDialogs.showLoadingDialogWithTips(context, action = DigitalPwdUpdateAction(fragment)).show()
    }
}
