/*
 * Reacts to biometrics being turned on by showing a success toast, then calling
 * onNumberKeyClick(-1) on the digit fragment, the same follow-up the failure action uses.
 */
package account.buspwdverify.action

import account.R
import app.divider.AppToast
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

internal class BiometricsOpenSuccessAction(
    private val fragment: DigitalPwdVerifyFragment,
) : () -> Unit {
    override fun invoke() {
        val context = fragment.context!!
        val tips = fragment.getString(R.string.resources_text_open_biometrics_success)
        AppToast.success(context, tips).show()

        fragment.onNumberKeyClick(-1)
    }
}
