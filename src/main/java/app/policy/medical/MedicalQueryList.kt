package app.policy.medical

/**
 * totalCount is a plain constructor parameter, not stored as a property.
 */
class MedicalQueryList(
    /**
     * 是否正在加载下一页数据
     */
    val isLoading: Boolean,

    /**
     * 是否还有更多数据
     */
    val hasMore: Boolean,

    /**
     * 总数量
     */
    totalCount: Int,

    /**
     * 查询结果数据列表
     */
    val ebMedicalQueryListModels: MutableList<DoctorSearchItem>
)
