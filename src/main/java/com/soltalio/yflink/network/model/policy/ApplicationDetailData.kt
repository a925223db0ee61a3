/*
 * Wraps the policies array of an application detail response; policies stays null when that key is
 * absent.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class ApplicationDetailData(
    @SerializedName("policies")
    val policies: List<ApplicationDetailItemData>?

) : JsonSerializable
