/*
 * Holds the contact, send type and scene for a verification screen and sends codes for them. After
 * a successful send, it starts a countdown keyed by scene, contact and the model's sendType, and
 * only then calls back. observeSmsCountdown reads the countdown under that same key. The companion
 * functions serve the verify flow: one runs the success callback and then disposes the keyed
 * subscription, and the other two only forward errors.
 */
package app.account.verify

import app.account.login.SmsCodeSender
import account.passcode.service.AccountRequests
import app.verifycode.getDisposable
import app.verifycode.getIntervalSubject
import app.verifycode.startInterval
import com.soltalio.yflink.network.model.EmptyData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class VerifyCodeViewModel : ViewModel(), SmsCodeSender {

    /**
     * This must be set before any send or verify. If it is null or empty, both fail at once
     * through onError without a request.
     */
    var contact: String? = null

    var sendType = 1

    var bizScene = 4

    // the countdown is looked up with this model's sendType; the argument is not used
    override fun observeSmsCountdown(type: Int): MutableLiveData<Int> {
        return getIntervalSubject(bizScene, contact.orEmpty(), sendType)
    }

    /**
     * The request uses the sendType argument, but handleSendSuccess keys the countdown by the
     * sendType property. The countdown only matches the request when the caller passes the
     * property's value.
     */
    override fun sendSmsCode(sendType: Int, onSend: () -> Unit, onError: (Throwable) -> Unit): Disposable {
        val disposable: Disposable
        val sendTo = contact

        if (sendTo.isNullOrEmpty()) {
            onError.invoke(Throwable("phone number or email is null"))
            disposable = Observable.just(Unit).subscribe()
        } else {
            disposable = AccountRequests
                    .sendVerificationCode(sendType, sendTo, bizScene)
                    .subscribe(
                            Consumer<EmptyData> { handleSendSuccess(sendTo, onSend, it) },
                            Consumer<Throwable> { notifyError(onError, it) })
        }

        return disposable
    }

    private fun handleSendSuccess(sendTo: String, onSend: () -> Unit, data: EmptyData) {
        // The countdown starts before onSend runs, so it is already running when the caller
        // reacts.
        startInterval(bizScene, sendTo, sendType)
        onSend()
    }

    companion object {

        fun handleSendSuccessAndRefresh(onSend: () -> Unit, viewModel: VerifyCodeViewModel, sendTo: String, data: EmptyData) {
            // Because the success callback runs first, in the verify flow the activity has already
            // been told to finish when the subscription is disposed.
            onSend()

            // disposes the stored subscription unless it is already disposed
            getDisposable(viewModel.bizScene, sendTo, viewModel.sendType).run {
                if (!isDisposed) {
                    dispose()
                }
            }
        }

        fun notifyError(onError: (Throwable) -> Unit, error: Throwable) {
            onError.invoke(error)
        }

        fun notifyErrorSilently(onError: (Throwable) -> Unit, error: Throwable) {
            onError.invoke(error)
        }

    }

}
