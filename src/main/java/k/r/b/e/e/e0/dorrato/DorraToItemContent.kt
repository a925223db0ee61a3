/*
 * Holds the display text of one service entry, including product names in several locales, copied
 * from a network DorraToListContent as non-null strings.
 */
package k.r.b.e.e.e0.dorrato

import com.soltalio.yflink.network.model.dorrato.DorraToListContent

data class DorraToItemContent(
    val consultantChineseName: String,
    val consultantEnglishName: String,
    val consultantAvatar: String,
    val serviceName: String,
    val productName: String,
    val productNameEn: String,
    val productNameSc: String,
    val productNameTc: String,
    val insuredChineseName: String,
    val insuredEnglishName: String,
) {
    /**
     * A null content gives an instance whose ten fields are all empty strings, and any single null
     * field likewise becomes an empty string.
     */
    constructor(content: DorraToListContent?) : this(
        content?.consultantChineseName.orEmpty(),
        content?.consultantEnglishName.orEmpty(),
        content?.consultantAvatar.orEmpty(),
        content?.serviceName.orEmpty(),
        content?.productName.orEmpty(),
        content?.productNameEn.orEmpty(),
        content?.productNameSc.orEmpty(),
        content?.productNameTc.orEmpty(),
        content?.insuredChineseName.orEmpty(),
        content?.insuredEnglishName.orEmpty(),
    )
}
