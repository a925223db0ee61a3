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
        bannerId = item.getBannerId() ?: -1
        bannerTitle = item.getTitle() ?: ""
        bannerImageUrl = item.getImage() ?: ""
        bannerDestinationUrl = item.getUrl() ?: ""
        canShare = item.getCanShare() ?: -1
        item.getLastUpdateTime()?.toInt()
        // Left null when absent.
        webView = item.getWebView()
    }
}
