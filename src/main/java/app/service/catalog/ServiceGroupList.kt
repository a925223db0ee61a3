package app.service.catalog

/**
 * 服务组列表
 *
 * @property serviceGroupList 服务组列表
 */
class ServiceGroupList(
    val serviceGroupList: List<ServiceGroup>
)
