package app.policy.medical

import android.content.Context

/**
 * Value and its colour are var, so they can change after creation.
 */
class QueryEntranceItem(
    /**
     * 查询入口文字
     */
    val queryEntranceLabel: String,

    /**
     * 选择的地区文字
     */
    var queryEntranceValue: String,

    /**
     * 选择的文字颜色
     */
    var queryEntranceValueColor: Int,

    /**
     * 查询入口点击动作
     */
    val queryClickAction: (Context) -> Unit
)
