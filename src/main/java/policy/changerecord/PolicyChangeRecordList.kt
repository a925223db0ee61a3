package policy.changerecord

/**
 * 批改记录 list
 * @param fromCache 是否为 cache 数据
 * @param hasMore 是否还有更多数据
 * @param policyChangeRecordList 保单变更记录
 */
class PolicyChangeRecordList(
        val fromCache: Boolean,
        val hasMore: Boolean,
        val policyChangeRecordList: List<PolicyChangeRecord>
)
