/*
 * Request body built as a map, so the policy-number list serializes under "policynos".
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * 保单详细信息请求参数
 */
class PolicyDetailRequest(policyNumbers: List<String>) : HashMap<String, Any>(), JsonSerializable {
    init {
        // Added at construction, so each instance already holds the list.
        put("policynos", policyNumbers)
    }
}
