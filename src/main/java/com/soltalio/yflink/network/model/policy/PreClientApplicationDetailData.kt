/*
 * Wraps the JSON "policy" object; @field puts the Gson name on the backing field.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class PreClientApplicationDetailData(
    @field:SerializedName("policy") val policy: PreClientApplicationDetailPolicyData?
) : JsonSerializable
