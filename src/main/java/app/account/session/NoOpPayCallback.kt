/*
 * Ignores every payment result; launchPayment uses it as the default onCanceled.
 */
package app.account.session

import mine.account.status.PayMethod

object NoOpPayCallback : (PayMethod, Int, Boolean) -> Unit {
    override fun invoke(payMethod: PayMethod, index: Int, newbalance: Boolean) {
        // do nothing
    }
}
