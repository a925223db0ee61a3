package app.account.login

import e.p.s_2

import t.a.v.b_2

/**
 * Sends an SMS code of a given type and exposes its countdown per type.
 */
interface SmsCodeSender {
    fun observeSmsCountdown(type: Int): s_2<Int>
    fun sendSmsCode(
        type: Int,
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): b_2
}
