/*
 * Handles an activity result for the digit fragment by calling onNumberKeyClick(-1); the request
 * code and result data are ignored.
 */
package account.buspwdverify.action

import android.content.Intent
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

internal class DigitalActivityResultAction(
    private val fragment: DigitalPwdVerifyFragment,
) : (Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, data: Intent?) {
        fragment.onNumberKeyClick(-1)
    }
}
