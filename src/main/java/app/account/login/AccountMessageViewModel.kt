/*
 * Holds a message string, and its companion helpers only pass an error or an EmptyData success on
 * to caller callbacks.
 */
package app.account.login

import androidx.lifecycle.ViewModel
import com.soltalio.yflink.network.model.EmptyData

class AccountMessageViewModel : ViewModel() {
    var message:String = ""


    companion object {

        fun logMessageError(errorBlock: (it: Throwable) -> Unit, it: Throwable) = errorBlock(it)

        fun onEmptySuccess(successBlock: () -> Unit, it: EmptyData) = successBlock()
    }
}
