package app.service.catalog

/**
 * 服务组
 *
 * @param orderId 不保存
 * @property cnServiceGroupTitle 中文服务组标题
 * @property hkServiceGroupTitle 繁体中服务组标题
 * @property enServiceGroupTitle 英文服务组标题
 * @property serviceList 服务列表
 */
class ServiceGroup(
    orderId: Int,
    val cnServiceGroupTitle: String,
    val hkServiceGroupTitle: String,
    val enServiceGroupTitle: String,
    val serviceList: List<ServiceItem>
)
