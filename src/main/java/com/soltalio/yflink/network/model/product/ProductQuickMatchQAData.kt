/*
 * Nullable JSON model of one quick-match questionnaire: its id, title and questions.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable

data class ProductQuickMatchQAData(val id: Int?, val title: String?, val info: List<ProductQuickMatchQuestion>?) :
    JsonSerializable
