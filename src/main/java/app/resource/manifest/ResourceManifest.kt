package app.resource.manifest

import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * 资源清单
 *
 * @property basePath 资源基础路径
 * @property entries 资源条目列表
 */
class ResourceManifest(
    val basePath: String,
    val entries: List<ResourceEntry>
) : JsonSerializable
