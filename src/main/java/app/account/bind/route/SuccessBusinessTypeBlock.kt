/*
 * Route parameter block that writes the activity's businessType, read when the block runs, into
 * the postcard.
 */
package app.account.bind.route

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity

class SuccessBusinessTypeBlock(
    private val activity: BindVerificationCodeActivity,
) : (Postcard) -> Unit {

    override fun invoke(postcard: Postcard) {
        postcard.withInt("bind_account_business_type", activity.businessType)
    }
}
