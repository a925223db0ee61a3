/*
 * Request body listing the policy numbers whose application details are wanted, sent under the key
 * policynos.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class ApplicationDetailRequest(
    @SerializedName("policynos")
    val policynos: List<String>
): JsonSerializable
