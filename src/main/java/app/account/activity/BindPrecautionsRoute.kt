/*
 * Router block that puts only the precautions screen's bind business type on the Postcard, as an
 * int under bind_account_business_type.
 */
package app.account.activity

import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity

class BindPrecautionsRoute(private val activity: BindPrecautionsActivity) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withInt("bind_account_business_type", activity.bindAccountBusinessType)
    }
}
