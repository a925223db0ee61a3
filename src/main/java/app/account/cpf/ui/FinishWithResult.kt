/*
 * Closes AddCpfAccountActivity and passes through whatever result code and intent it receives; the
 * intent may be null.
 */
package app.account.cpf.ui

import android.content.Intent
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.AddCpfAccountActivity

internal class FinishWithResult(private val activity: AddCpfAccountActivity) : (Int, Intent?) -> Unit {

    override fun invoke(resultCode: Int,resultData: Intent?) {
        activity.setResult(resultCode, resultData)
        activity.finish()
    }
}
