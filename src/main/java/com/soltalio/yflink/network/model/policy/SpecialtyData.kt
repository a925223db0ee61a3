/*
 * Maps JSON keys specialtycode and specialtyname to camel-case properties through field-targeted
 * SerializedName.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class SpecialtyData(
    @field:SerializedName("specialtycode") val specialtyCode: String?,
    @field:SerializedName("specialtyname") val specialtyName: String?
) : JsonSerializable
