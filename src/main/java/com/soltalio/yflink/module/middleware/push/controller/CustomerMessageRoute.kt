/*
 * Postcard callback that puts BusinessType.CUSTOMER under the message_type extra when the message
 * list route is navigated.
 */
package com.soltalio.yflink.module.middleware.push.controller

import mine.account.status.BusinessType
import com.alibaba.android.arouter.facade.Postcard

object CustomerMessageRoute : (Postcard) -> Unit {
    override fun invoke(router: Postcard) {
        router.withSerializable("message_type", BusinessType.CUSTOMER)
    }
}
