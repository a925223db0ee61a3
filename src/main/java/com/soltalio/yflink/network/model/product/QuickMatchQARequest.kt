/*
 * One answered question, built as a map so it serializes to exactly the two keys put in init.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable

class QuickMatchQARequest(
    questionId: Int,
    options: List<ProductQuickMatchAnswer>
) : HashMap<String, Any>(), JsonSerializable {
    /**
     * The constructor parameters are not properties, so nothing but these map entries reaches the
     * JSON.
     */
    init {
        put("questionId", questionId)
        put("options", options)
    }
}
