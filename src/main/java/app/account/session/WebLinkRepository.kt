package app.account.session

import app.logging.Log2
import app.network.api.AppConfigApi
import app.network.config.ArrayListBuilder
import app.util.RxUtils
import com.google.gson.Gson
import com.soltalio.yflink.network.model.applaunch.WebLinkData
import com.soltalio.yflink.network.model.applaunch.WebLinkDataItem
import io.reactivex.schedulers.Schedulers

/**
 * The customer website links (GET /v1/mma/connect/weblink): the last ones loaded, also kept as JSON
 * in the preference "app_weblink_path" for the next start.
 */
class WebLinkRepository private constructor() {

    @Volatile
    var webLinks: WebLinkData? = null

    /**
     * Loads the links in the background; on success they replace webLinks and the cached JSON.
     */
    fun loadWebLinks() {
        val api = RxUtils.createProxy(NetworkConfig.client, 0, AppConfigApi::class.java, "AppConfigApi") as AppConfigApi
        api.getWebLink()
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val data = response.data
                if (data != null) {
                    webLinks = data
                    ArrayListBuilder.putString(CACHE_KEY, Gson().toJson(data))
                    Log2.info("load weblink path success")
                } else {
                    Log2.info("load weblink path, no data")
                }
            }, { e ->
                Log2.error("load weblink path failed, e = $e")
            })
    }

    /**
     * The link of item for the region ("Macau" picks the Macau links, any other the Hong Kong ones)
     * and the language (sc, tc, else en); null when item has none.
     */
    fun pickUrl(item: WebLinkDataItem?, language: String?, region: String?): String? {
        item ?: return null
        val macau = region.equals("Macau", ignoreCase = true) || region.equals("MO", ignoreCase = true)
        return when (language?.lowercase()) {
            "sc", "zh-cn", "zh_cn", "zh-hans" -> if (macau) item.moscUrl else item.hkscUrl
            "tc", "zh-hk", "zh_hk", "zh-tw", "zh-hant" -> if (macau) item.motcUrl else item.hktcUrl
            else -> if (macau) item.moenUrl else item.hkenUrl
        }
    }

    companion object {
        const val CACHE_KEY = "app_weblink_path"

        @get:JvmName("instance")
        val instance: WebLinkRepository by lazy { WebLinkRepository() }

        @JvmStatic
        fun getInstance(): WebLinkRepository = instance
    }
}
