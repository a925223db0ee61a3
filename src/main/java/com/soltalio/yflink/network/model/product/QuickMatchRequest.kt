/*
 * Quick-match submission built as a map: the questionnaire id plus the answered questions, nested
 * as QuickMatchQARequest maps under info.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable

class QuickMatchRequest(id: Int,
                        info: List<QuickMatchQARequest>): HashMap<String, Any>(),
    JsonSerializable {
    init {
        put("id", id)
        put("info", info)
    }
}
