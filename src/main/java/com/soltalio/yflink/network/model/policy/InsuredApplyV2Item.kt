package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * insured Policy Item
 * @param policyno policy document number
 * @param productname product name
 * @param applyStatus policy document status
 * @param insuredChineseName insured zh
 * @param insuredEnglishName insured en
 * @param currency currency unit
 * @param protectionAmount protection amount
 * @param policyappid policy document id
 *
 */
class InsuredApplyV2Item(
    //投保單號
    @SerializedName("policyno")
    val policyno:String?,
    //產品名稱
    @SerializedName("productname")
    val productname:String?,
    //投保單狀態
    @SerializedName(value = "policystatus",alternate = ["status"])
    val applyStatus:String?,
    //受保人中文名
    @SerializedName(value = "chinesename",alternate = ["insurantchinesename"])
    val insuredChineseName:String?,
    //受保人英文
    @SerializedName(value = "englishname",alternate = ["insurantenglishname"])
    val insuredEnglishName:String?,
    //貨幣單位
    @SerializedName("currency")
    val currency:String?,
    //保額
    @SerializedName("insuranceamount")
    val protectionAmount:String?,
    //投保單id
    @SerializedName("policyappid")
    val policyappid:String?
) : JsonSerializable
