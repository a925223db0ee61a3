/*
 * Callback that hands the given result code and optional Intent to AddMpfAccountActivity as its
 * result, then finishes the activity.
 */
package k.r.b.e.a.i.h0.mpfverify

import android.content.Intent
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.AddMpfAccountActivity

class FinishWithResult(private val activity: AddMpfAccountActivity) : (Int, Intent?) -> Unit {

    override fun invoke(resultCode: Int, data: Intent?) {
        activity.setResult(resultCode, data)
        activity.finish()
    }
}
