/*
 * Works out the base server address once per process. The constructor takes the environment name
 * stored under "app_host_env" (default "prd") and loads serverList/<env>.json from assets with
 * Gson. It then records the environment it actually used. A lazily created singleton gives out the
 * parsed URLInfo through getCommonUrl.
 */
package app.account.session

import app.init.BaseApplication
import app.logging.Log2
import app.network.config.ArrayListBuilder
import com.google.gson.Gson
import com.soltalio.yflink.network.model.config.URLInfo
import java.io.FileNotFoundException
import java.io.InputStreamReader

/**
 * 应用服务器地址配置（延迟单例 + 工厂）。
 * 读取服务器列表并提供统一的基础地址获取能力。
 * 1. 优先读取本地存储的环境配置
 * 2. 找不到配置文件时回退到默认环境 "prd"
 * 3. 配置读取失败时使用兜底地址
 */
class ServerUrlConfig {
    private val urlInfo: URLInfo

    init {
        val appContext = BaseApplication.getAppContext()
        val assetManager = appContext.getAssets()
        // Example: a stored "test" gives the asset path serverList/test.json; with nothing stored
        // the path is serverList/prd.json.
        val envType: String = ArrayListBuilder.getString("app_host_env", "prd")
        urlInfo = try {
            val envUrl = String.format("serverList/%s.json", envType)
            val `in` = assetManager.open(envUrl)
            // use closes the reader and its asset stream. Gson returns null for an empty file, and
            // that null is rethrown as FileNotFoundException, so it takes the same
            // default-environment path as a missing file.
            val info = InputStreamReader(`in`).use { Gson().fromJson(it, URLInfo::class.java) }
                ?: throw FileNotFoundException("server list json is empty")
            // The chosen environment is written back only after a successful parse.
            ArrayListBuilder.putString("app_host_env", envType)
            info
        } catch (e: Exception) {
            // Only a missing or empty file falls back to the prd asset. Any other failure, such as
            // malformed JSON, goes straight to the hard-coded address.
            if (e is FileNotFoundException) {
                // 当前环境的配置文件不存在，清除已保存的环境并改读默认环境
                BaseApplication.getSecurePrefs().edit().remove("app_host_env").apply()
                try {
                    val defaultUrl = String.format("serverList/%s.json", "prd")
                    val `in` = assetManager.open(defaultUrl)
                    val info = InputStreamReader(`in`).use { Gson().fromJson(it, URLInfo::class.java) }
                    ArrayListBuilder.putString("app_host_env", "prd")
                    info
                } catch (e1: Exception) {
                    Log2.error("fatal error can't read server list from locale file, e = $e1")
                    // Both failure branches end with the hard-coded URLInfo and record "prd" as
                    // the environment, so the next start reads prd.
                    val info = URLInfo("https://api.example")
                    ArrayListBuilder.putString("app_host_env", "prd")
                    info
                }
            } else {
                Log2.error("fail to get server list, e = $e")
                val info = URLInfo("https://api.example")
                ArrayListBuilder.putString("app_host_env", "prd")
                info
            }
        }
    }

    fun getCommonUrl(): String {
        return urlInfo.commonUrl
    }

    private object ServerUrlConfigFactory : () -> ServerUrlConfig {
        override fun invoke(): ServerUrlConfig = ServerUrlConfig()
    }

    companion object {
        /**
         * The JVM getter is renamed so it does not clash with the explicit getInstance() below.
         */
        @get:JvmName("instanceRef")
        private val instance: ServerUrlConfig by lazy(ServerUrlConfigFactory)

        /**
         * lazy runs in its default synchronized mode, so the constructor and its asset reads run
         * once, on the first caller's thread.
         */
        fun getInstance(): ServerUrlConfig {
            return instance
        }
    }
}
