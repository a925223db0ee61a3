/*
 * Route parameter block that copies the activity's businessType into the postcard under
 * bind_account_business_type, reading it when the block runs.
 */
package app.account.bind.route

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity

class PostcardBusinessTypeBlock(
    private val businessTypeSource: BindVerificationCodeActivity,
) : (Postcard) -> Unit {

    override fun invoke(postcard: Postcard) {
        postcard.withInt("bind_account_business_type", businessTypeSource.businessType)
    }
}
