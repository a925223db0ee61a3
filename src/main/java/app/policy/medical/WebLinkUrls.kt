/*
 * Holds six region list URLs, one for each region and language pair: Hong Kong and Macau, each in
 * English, simplified and traditional Chinese.
 */
package app.policy.medical

import com.soltalio.yflink.network.model.policy.EbWebLinkDataItem

/**
 * A null item, or a null URL in it, gives an empty string.
 */
class WebLinkUrls(item: EbWebLinkDataItem?) {
    /**
     * 地区列表链接：香港，英文
     */
    val hkenUrl: String = item?.hkenUrl ?: ""

    /**
     * 地区列表链接：香港，简体中文
     */
    val hkscUrl: String = item?.hkscUrl ?: ""

    /**
     * 地区列表链接：香港，繁体中文
     */
    val hktcUrl: String = item?.hktcUrl ?: ""

    /**
     * 地区列表链接：澳门，英文
     */
    val moenUrl: String = item?.moenUrl ?: ""

    /**
     * 地区列表链接：澳门，简体中文
     */
    val moscUrl: String = item?.moscUrl ?: ""

    /**
     * 地区列表链接：澳门，繁体中文
     */
    val motcUrl: String = item?.motcUrl ?: ""
}
