/*
 * Wraps the V2 policies list of InsuredApplyV2Item under the policies key, with no paging fields.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class InsuredApplyListV2Data(
    @SerializedName("policies")
    val policies: List<InsuredApplyV2Item>?
) : JsonSerializable
