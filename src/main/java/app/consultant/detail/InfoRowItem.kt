/*
 * Holds one label-and-value row, with optional currency and insured names that default to empty
 * strings.
 */
package app.consultant.detail

import app.mine.payment.model.PolicyField

/**
 * rowIndex defaults to -1 when no position is given.
 */
class InfoRowItem(
    /**
     * 左文字
     */
    val leftText: PolicyField,

    /**
     * 右文字
     */
    val rightText: String,

    /**
     * 币种
     */
    val currency: String = "",

    /**
     * 被保人中文名
     */
    val insuredChineseName: String = "",

    /**
     * 被保人英文名
     */
    val insuredEnglishName: String = "",

    /**
     * 排第几个（存在顺序）
     */
    val rowIndex: Int = -1
)
