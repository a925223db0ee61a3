package app.policy.clinical

/**
 * outpatientAlertMessage is a plain constructor parameter, not stored, so it cannot be read
 * afterward.
 */
class ClinicalRemainSummary(
    /**
     * 是否配置有门诊津贴（false为否，true为配置有门诊津贴）
     */
    val hasQuota: Boolean,

    /**
     * 门诊津贴是否启用（false为否，true为启用）
     */
    val isActive: Boolean,

    /**
     * 门诊津贴提醒消息
     */
    outpatientAlertMessage: Int,

    /**
     * 门诊津贴可用类型列表
     */
    val clinicalRemainList: List<BenefitRemainItem>,

    /**
     * 门诊津贴最新更新日期
     */
    val lastUpdateDate: String
)
