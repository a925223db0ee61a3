package pay.select.callback

import mine.account.status.PayMethod
import pay.select.model.PaymentCreateResult
import t.a.o_2

interface PayMethodLoader {

    /**
     * Loaders get a factory that starts a payment for an Int and PayMethod.
     */
    fun loadPayMethods(createPayment: (Int, PayMethod) -> o_2<PaymentCreateResult>,
                        errorHandler: ErrorHandler)
}
