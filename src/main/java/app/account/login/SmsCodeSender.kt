/*
 * Contract that PhoneLoginViewModel implements: a countdown LiveData per code type, and sending a
 * code with callbacks that returns a Disposable.
 */
package app.account.login

import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.Disposable

interface SmsCodeSender {
    fun observeSmsCountdown(type: Int): MutableLiveData<Int>
    fun sendSmsCode(
        type: Int,
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable
}
