/*
 * Adds the QR_CODE_ERROR_TYPE extra to a route postcard, picking the error value from the expired
 * flag given at construction.
 */
package app.account.login.eps.callbacks

import com.alibaba.android.arouter.facade.Postcard

internal class QrCodeErrorRouteBinder(private val expired: Boolean) : Function1<Postcard, Unit> {
    override fun invoke(postcard: Postcard) {
        // Example: true sends QR_CODE_ERROR_EXPIRED, and false sends
        // QR_CODE_ERROR_TYPE_UN_EFFECTIVE.
        if (expired) {
            postcard.withString(
                "QR_CODE_ERROR_TYPE",
                "QR_CODE_ERROR_EXPIRED"
            )
        } else {
            postcard.withString(
                "QR_CODE_ERROR_TYPE",
                "QR_CODE_ERROR_TYPE_UN_EFFECTIVE"
            )
        }
    }

}
