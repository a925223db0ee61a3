package app.account.login

import androidx.lifecycle.ViewModel
import com.soltalio.yflink.network.model.EmptyData

class AccountMessageViewModel : ViewModel() {
    var message:String = ""


    private companion object {

        /**
         * The throwable reaches errorBlock unchanged.
         */
        private fun logMessageError(errorBlock: (it: Throwable) -> Unit, it: Throwable) = errorBlock(it)

        private fun onEmptySuccess(successBlock: () -> Unit, it: EmptyData) = successBlock()
    }
}
