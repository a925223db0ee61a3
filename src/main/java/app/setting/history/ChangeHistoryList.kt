package app.setting.history

/**
 * dataList is mutable and shared by anyone holding this instance.
 */
class ChangeHistoryList(
    /**
     * 是否已完成加载以下所有变更记录
     */
    val isLoaded: Boolean,

    val hasMore: Boolean,

    /**
     * 变更记录数据列表
     */
    val dataList: MutableList<ChangeHistoryItem>
)
