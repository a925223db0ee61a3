/*
 * Gson-mapped pair of district and specialty lists for doctor search; either list is null when its
 * JSON key is absent.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class EbSearchDoctorMenuData(
    @SerializedName("districts")
    val districts: List<DistrictData>?,
    @SerializedName("specialties")
    val specialties: List<SpecialtyData>?,
) : JsonSerializable
