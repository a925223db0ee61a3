package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * policynos cannot be null but may be empty. Duplicates are passed through unchanged.
 */
class ApplicationDetailRequest(
    @b_2("policynos")
    val policynos: List<String>
): JsonSerializable
