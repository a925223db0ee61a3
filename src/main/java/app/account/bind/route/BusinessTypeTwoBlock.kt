/*
 * Route parameter block that always sets the bind business type to 2.
 */
package app.account.bind.route

import com.alibaba.android.arouter.facade.Postcard

object BusinessTypeTwoBlock : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withInt("bind_account_business_type", 2)
    }
}
