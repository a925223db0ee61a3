/*
 * Reacts to a failed attempt to turn biometrics on by showing an error toast with the failure
 * text, then calling onNumberKeyClick(-1) on the digit fragment; the error itself is not read.
 */
package account.buspwdverify.action

import account.R
import app.divider.AppToast
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

internal class BiometricsOpenFailureAction(
    private val fragment: DigitalPwdVerifyFragment,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val context = fragment.context!!
        val tips = fragment.getString(R.string.resources_text_open_biometrics_failed)
        AppToast.error(context, tips).show()

        fragment.onNumberKeyClick(-1)
    }
}
