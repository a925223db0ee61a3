package app.resource.manifest

import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * 资源条目
 *
 * @property id 资源ID
 * @property mode 资源模式.
 * @property url 资源URL
 */
class ResourceEntry(
    val id: String,
    val mode: String,
    val url: String
) : JsonSerializable
