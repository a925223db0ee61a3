/*
 * Gson-mapped record of one doctor from a search, binding name, contact, address, specialty and
 * coordinates to lowercase JSON keys.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Coordinates are nullable, so a doctor without a location gives null, not 0.0.
 */
class EbSearchDoctorItem(
    @SerializedName("doctorname")
    val doctorName: String?,
    @SerializedName("areacode")
    val areaCode: String?,
    @SerializedName("telno")
    val telNo: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("specialty")
    val specialty: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
) : JsonSerializable
