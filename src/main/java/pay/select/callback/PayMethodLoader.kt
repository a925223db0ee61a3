/*
 * Loads pay methods, given a function that creates a payment from an Int and a method, plus an
 * error handler.
 */
package pay.select.callback

import mine.account.status.PayMethod
import pay.select.model.PaymentCreateResult
import io.reactivex.Single

interface PayMethodLoader {

    fun loadPayMethods(createPayment: (Int, PayMethod) -> Single<PaymentCreateResult>,
                        errorHandler: ErrorHandler)
}
