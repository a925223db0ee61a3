/*
 * Holds one page of change history items with first-page and has-more flags.
 */
package app.setting.history

class ChangeHistoryList(
    /**
     * 是否为第一页数据
     */
    val isFirstPage: Boolean,

    val hasMore: Boolean,

    /**
     * 变更记录数据列表
     */
    val dataList: MutableList<ChangeHistoryItem>
)
