package app.dorrato.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.network.config.ArrayListBuilder

/**
 * State of the direct-promotion switch: submitResult holds whether the switch is on (the user opted
 * out, stored as 1 under Account_USER_DIRECT_PROMOTION_RIGHT_<uid>; 0 means agreed).
 */
class SubmitViewModel : ViewModel() {

    val submitResult = MutableLiveData<Boolean>()

    companion object {
        /**
         * The change went through: the switch keeps its new state (the inverse of nextAllow), the
         * stored status follows it, and the success action runs.
         */
        @JvmStatic
        fun onSubmitSuccess(viewModel: SubmitViewModel, nextAllow: Boolean, success: () -> Unit, response: Any?) {
            val switchOn = !nextAllow
            ArrayListBuilder.put(
                "Account_USER_DIRECT_PROMOTION_RIGHT_" + AccountSessionManager.getInstance().getUserId(),
                if (switchOn) 1 else 0
            )
            viewModel.submitResult.value = switchOn
            success()
        }

        /** The change failed: the switch goes back to its previous state and the error action runs. */
        @JvmStatic
        fun onSubmitError(error: (Throwable) -> Unit, viewModel: SubmitViewModel, nextAllow: Boolean, e: Throwable) {
            viewModel.submitResult.value = nextAllow
            error(e)
        }
    }
}
