package app.resource.manifest

import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * 远程清单
 *
 * @property version 版本
 * @property remoteEntries 远程条目列表
 */
class RemoteManifest(
    val version: String,
    val remoteEntries: ResourceManifest
) : JsonSerializable
