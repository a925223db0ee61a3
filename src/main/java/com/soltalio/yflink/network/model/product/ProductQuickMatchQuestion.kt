/*
 * JSON model of one quick-match question with its type code and answer options; every field may be
 * null.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable

data class ProductQuickMatchQuestion(
    val questionId: Int?,
    val question: String?,
    val questionType: Int?,
    val options: List<ProductQuickMatchAnswer>?
) : JsonSerializable
