/*
 * Shows the biometrics-open failure toast, then calls onNumberKeyClick(-1), like
 * BiometricsOpenFailureAction but as a no-argument callback that receives no error.
 */
package account.buspwdverify.action

import account.R
import app.divider.AppToast
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

internal class DigitalOpenFailureAction(
    private val fragment: DigitalPwdVerifyFragment,
) : () -> Unit {
    override fun invoke() {
        val context = fragment.context!!
        val tips = fragment.getString(R.string.resources_text_open_biometrics_failed)
        AppToast.error(context, tips).show()

        fragment.onNumberKeyClick(-1)
    }
}
