package com.soltalio.yflink.module.middleware.push.controller

import app.module.shared.core.common.message.MessageType
import com.alibaba.android.arouter.facade.Postcard

object CustomerMessageRoute : (Postcard) -> Unit {
    override fun invoke(router: Postcard) {
        router.withSerializable("message_type", MessageType.CUSTOMER)
    }
}
