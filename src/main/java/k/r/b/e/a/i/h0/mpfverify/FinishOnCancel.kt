/*
 * Callback that closes AddMpfAccountActivity with RESULT_CANCELED and no result data.
 */
package k.r.b.e.a.i.h0.mpfverify

import android.app.Activity
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.AddMpfAccountActivity

class FinishOnCancel(private val activity: AddMpfAccountActivity) : () -> Unit {

    override fun invoke() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
