/*
 * Wraps the memberdetail array as a list of EbMemberDetailItem, null when the response omits that
 * key.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class EbMemberMenuListData(
    @SerializedName("memberdetail")
    val memberDetailList: List<EbMemberDetailItem>?
) : JsonSerializable
