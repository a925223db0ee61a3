package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * Every field may be null independently. The four product name fields sit side by side, and one
 * can be missing while another is set.
 */
class ApplicationDetailItemData(
    @b_2("holderchinesename")
    val holderchinesename: String?,
    @b_2("holderenglishname")
    val holderenglishname: String?,

    @b_2("insurantchinesename")
    val insurantchinesename: String?,
    @b_2("insurantenglishname")
    val insurantenglishname: String?,

    @b_2("policyno")
    val policyno: String?,
    @b_2("productname")
    val productname: String?,
    @b_2("agentcode")
    val agentcode: String?,

    @b_2("productnamesc")
    val productnamesc: String?,
    @b_2("productnameen")
    val productnameen: String?,
    @b_2("productnametc")
    val productnametc: String?

) : JsonSerializable
