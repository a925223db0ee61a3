/*
 * Callback taking an Intent that sets RESULT_OK on AddMpfAccountActivity and then finishes it, so
 * the caller sees success.
 */
package k.r.b.e.a.i.h0.mpfverify

import android.app.Activity
import android.content.Intent
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.AddMpfAccountActivity

class FinishOnSuccess(private val activity: AddMpfAccountActivity) : (Intent) -> Unit {

    override fun invoke(data: Intent) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
