/*
 * Holds old and new password strings, both empty at start. Its four private handlers only call the
 * given callback: the two data handlers call the success block and the two error handlers pass the
 * throwable to the error block.
 */
package app.account.login

import androidx.lifecycle.ViewModel
import com.soltalio.yflink.network.model.account.BusPasswordModifyData
import com.soltalio.yflink.network.model.account.BusinessCheckData

class PasswordModifyViewModel : ViewModel() {

    var oldPassword: String = ""

    var newPassword: String = ""

    private fun onModifyCheckPassed(data: BusinessCheckData, onSuccess: () -> Unit) {
        onSuccess()
    }

    private fun onPasswordModified(data: BusPasswordModifyData, onSuccess: () -> Unit) {
        onSuccess()
    }

    private fun onModifyError(it: Throwable, onError: (Throwable) -> Unit) {
        onError.invoke(it)
    }

    private fun onModifyFailure(it: Throwable, onError: (Throwable) -> Unit) {
        onError.invoke(it)
    }
}
