package app.service.catalog

import android.content.Context

/**
 * 服务项
 *
 * @property serviceId 服务ID
 * @property serviceIcon 服务图标
 * @property routerType 路由类型
 * @property routerUrl 路由地址
 * @property method 路由方法
 * @property cnServiceName 中文服务名称
 * @property hkServiceName 繁体中服务名称
 * @property enServiceName 英文服务名称
 */
class ServiceItem(
    val serviceId: Int,
    val serviceIcon: String,
    val routerType: String,
    val routerUrl: String,
    val method: String,
    val cnServiceName: String,
    val hkServiceName: String,
    val enServiceName: String,
    var active: Boolean = false,
    var sortOrder: Int = 0,
    var onClick: ((context: Context, platform: String, routerType: String, routerUrl: String) -> Unit)? = null
)
