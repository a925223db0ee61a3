package app.account.bind.route

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.CodeBindActivity

/**
 * Sets the bind business type route parameter for the next page.
 */
class BusinessTypeBlock(
    private val activity: CodeBindActivity,
) : (Postcard) -> Unit {

    override fun invoke(postcard: Postcard) {
        // Types other than 3 collapse to 1. Unlike QrCodeBindDestinationBlock, no QR content or
        // receiver is added.
        if (activity.bindBusinessType == 3) {
            postcard.withInt("bind_account_business_type", 3)
        } else {
            postcard.withInt("bind_account_business_type", 1)
        }
    }
}
