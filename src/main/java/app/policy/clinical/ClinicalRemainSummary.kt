package app.policy.clinical

/**
 * totalCount is a plain constructor parameter, not stored, so it cannot be read
 * afterward.
 */
class ClinicalRemainSummary(
    /**
     * 是否为第一页数据
     */
    val isFirstPage: Boolean,

    /**
     * 是否已无更多数据
     */
    val isLastPage: Boolean,

    /**
     * 门诊津贴总数
     */
    totalCount: Int,

    /**
     * 门诊津贴可用类型列表
     */
    val clinicalRemainList: List<BenefitRemainItem>,

    /**
     * 门诊津贴最新更新日期
     */
    val lastUpdateDate: String
)
