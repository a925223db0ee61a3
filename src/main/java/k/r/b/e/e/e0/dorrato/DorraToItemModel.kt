/*
 * Converts a network DorraToItem into a model with no null fields, nesting its content as a
 * DorraToItemContent.
 */
package k.r.b.e.e.e0.dorrato

import com.soltalio.yflink.network.model.dorrato.DorraToItem

data class DorraToItemModel(
    val serviceId: Int,
    val contentServiceItemContent: DorraToItemContent,
    val serviceStatus: Int,
    val businessType: Int,
    val policyNumber: String,
    val expiryTime: String
) {
    /**
     * Missing integer fields become -1 and missing strings become empty.
     */
    constructor(item: DorraToItem) : this(
        item.serviceId ?: -1,
        DorraToItemContent(item.content),
        item.serviceStatus ?: -1,
        item.businessType ?: -1,
        item.policyNumber.orEmpty(),
        item.expiryTime.orEmpty()
    )
}
