/*
 * Holds the doctors list of EbSearchDoctorItem alongside the total value; both stay null when
 * their keys are missing.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class EbSearchDoctorData(
    @SerializedName("doctors")
    val doctors: List<EbSearchDoctorItem>?,
    @SerializedName("total")
    val total: Int?
) : JsonSerializable
