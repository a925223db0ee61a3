package app.policy.medical

import com.soltalio.yflink.network.model.policy.DistrictData

/**
 * 门诊附加险 第二级区域列表的数据item
 */
class DistrictItem(item: DistrictData) {
    /**
     * 区域名称
     */
    val areaOverviewName: String = item.districtName ?: ""

    /**
     * 区域代码
     */
    val areaOverviewCode: String = item.districtCode ?: ""

    /**
     * 区域名下第三级区域列表数据
     */
    val areaDetailModelList: MutableList<AreaItem> =
        item.areas?.filterNotNull()?.map { AreaItem(it) }?.toMutableList() ?: mutableListOf()

    /**
     * 是否已经展开了第三级区域列表
     */
    var expanded: Boolean = false
}
