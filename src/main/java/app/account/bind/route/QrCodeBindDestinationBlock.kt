/*
 * Fills the postcard for the next bind page with the business type, the view model's qrCodeStatus
 * as the QR content, and the receiver phone given at construction.
 */
package app.account.bind.route

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.CodeBindActivity

class QrCodeBindDestinationBlock(
    private val activity: CodeBindActivity,
    private val receiverPhone: String
) : (Postcard) -> Unit {

    override fun invoke(postcard: Postcard) {
        // Only type 3 is passed through; any other value, including 2, is sent as 1.
        if (activity.bindBusinessType == 3) {
            postcard.withInt("bind_account_business_type", 3)
        } else {
            postcard.withInt("bind_account_business_type", 1)
        }
        postcard.withString("bind_account_qr_code_content", activity.viewModel.qrCodeStatus)
        postcard.withString("receiver", receiverPhone)
    }
}
