/*
 * Copies the consultant's avatar and names from the detail data's content, and the submit and
 * expiry times from the data itself, into string fields.
 */
package app.consultant.detail

import com.soltalio.yflink.network.model.dorrato.DorraToDetailData

/**
 * A null content or a null field gives an empty string.
 */
class ConsultantDetailHeader(data: DorraToDetailData) {
    /**
     * 用户头像
     */
    val consultantAvatar: String = data.content?.consultantAvatar ?: ""

    /**
     * 顾问中文名
     */
    val consultantChineseName: String = data.content?.consultantChineseName ?: ""

    /**
     * 顾问英文名
     */
    val consultantEnglishName: String = data.content?.consultantEnglishName ?: ""

    /**
     * 申请时间
     */
    val submitTime: String = data.submitTime ?: ""

    /**
     * 失效时间
     */
    val expiryTime: String = data.expiryTime ?: ""
}
