/*
 * Pulls the business type, currency, amount and exchange rate out of the detail data into non-null
 * fields.
 */
package app.consultant.detail

import com.soltalio.yflink.network.model.dorrato.DorraToDetailData

/**
 * A missing business type becomes -1; a missing content or field gives empty strings.
 */
class PaymentSummary(data: DorraToDetailData) {
    /**
     * 申请类型
     */
    val businessType: Int = data.businessType ?: -1

    /**
     * 币种
     */
    val currency: String = data.content?.currency ?: ""

    /**
     * 金额
     */
    val payAmount: String = data.content?.payAmount ?: ""

    /**
     * 汇率
     */
    val exchangeRate: String = data.content?.exchangeRate ?: ""
}
