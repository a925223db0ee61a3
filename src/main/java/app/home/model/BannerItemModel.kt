/*
 * Copies a network banner item into display fields that are never null, replacing any missing
 * value with an empty string or -1; only webView stays nullable.
 */
package app.home.model

import com.soltalio.yflink.network.model.home.BannerItem

class BannerItemModel(item: BannerItem) {
    val bannerId:Int
    val bannerTitle:String
    val bannerImageUrl:String
    val bannerDestinationUrl:String
    val canShare:Int
    val webView:String?

    init {
        //使用Elvis操作符提供默认值
        bannerId = item.bannerId ?: -1
        bannerTitle = item.title ?: ""
        bannerImageUrl = item.image ?: ""
        bannerDestinationUrl = item.url ?: ""
        canShare = item.canShare ?: -1
        item.lastUpdateTime?.toInt()
        webView = item.webView
    }
}
