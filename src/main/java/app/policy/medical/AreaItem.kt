package app.policy.medical

import com.soltalio.yflink.network.model.policy.AreaData

/**
 * 门诊附加险 第三级区域列表的数据item
 */
class AreaItem(item: AreaData) {
    /**
     * 区域名称
     */
    val areaDetailName: String = item.areaName ?: ""

    /**
     * 区域代码
     */
    val areaDetailCode: String = item.areaCode ?: ""

    /**
     * 是否被选中
     */
    var selected: Boolean = false
}
