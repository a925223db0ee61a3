package policy.changerecord

/**
 * 批改记录 list
 * @param isFirstPage 是否为第一页数据
 * @param isLastPage 是否已无更多数据
 * @param policyChangeRecordList 保单变更记录
 */
class PolicyChangeRecordList(
        val isFirstPage: Boolean,
        val isLastPage: Boolean,
        val policyChangeRecordList: List<PolicyChangeRecord>
)
