/*
 * Holds one page of doctor search results with first-page and last-page flags; totalCount is taken
 * but not stored.
 */
package app.policy.medical

class MedicalQueryList(
    /**
     * 是否为第一页数据
     */
    val isFirstPage: Boolean,

    /**
     * 是否已无更多数据
     */
    val isLastPage: Boolean,

    /**
     * 总数量
     */
    totalCount: Int,

    /**
     * 查询结果数据列表
     */
    val ebMedicalQueryListModels: MutableList<DoctorSearchItem>
)
