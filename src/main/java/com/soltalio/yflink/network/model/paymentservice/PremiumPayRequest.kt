package com.soltalio.yflink.network.model.paymentservice

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * Every field is non-null, so each must be supplied when the request is built. Both amounts are
 * strings and type is an Int; nothing here checks them.
 */
class PremiumPayRequest(
    @b_2("currency")
    val currency: String,
    @b_2("payamount")
    val payamount: String,
    @b_2("payamountHKD")
    val payAmountHKD: String,
    @b_2("method")
    val method: String,
    @b_2("type")
    val type: Int,
    @b_2("productname")
    val productname: String,
    @b_2("productnameen")
    val productnameen: String,
    @b_2("productnamesc")
    val productnamesc: String,
    @b_2("productnametc")
    val productnametc: String,
    @b_2("chineseinsurant")
    val chineseinsurant: String,
    @b_2("englishinsurant")
    val englishinsurant: String,
    @b_2("agentcode")
    val agentcode: String,
    @b_2("detail")
    val detail: String
): JsonSerializable
