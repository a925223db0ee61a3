/*
 * Gson-mapped record of one application, carrying both insured and holder names plus the submit
 * time, with every field a nullable String.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Keys differ from InsuredApplyItem: the status is read from status rather than policystatus, the
 * insured names come from insurantchinesename and insurantenglishname, and submittime stays an
 * unparsed String.
 */
class InsuredApplyPreClientItem(
    //投保單號
    @SerializedName("policyno")
    val policyno:String?,
    //投保单 Id
    @SerializedName("policyappid")
    val policyappid:String?,
    //投保单名称
    @SerializedName("productname")
    val productname:String?,
    //投保单状态
    @SerializedName("status")
    val applyStatus:String?,
    //保额
    @SerializedName("insuranceamount")
    val insuranceamount:String?,
    //受保人中文名
    @SerializedName("insurantchinesename")
    val insuredChineseName:String?,
    //受保人英文名
    @SerializedName("insurantenglishname")
    val insuredEnglishName:String?,
    //货币单位
    @SerializedName("currency")
    val currency:String?,
    //投保人中文名
    @SerializedName("holderchinesename")
    val holderchinesename:String?,
    //投保人英文名
    @SerializedName("holderenglishname")
    val holderenglishname:String?,
    //提交时间
    @SerializedName("submittime")
    val submitTime:String?
) : JsonSerializable
