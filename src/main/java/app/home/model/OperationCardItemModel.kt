package app.home.model

import com.soltalio.yflink.network.model.home.OperationCardItem

class OperationCardItemModel(item:OperationCardItem) {
    val operationCardTitle:String
    val operationCardImage:String
    val operationCardUrl:String
    val operationCardDescription:String
    val canShare:Int
    /**
     * Stays nullable, unlike the other fields, which default to an empty string or -1.
     */
    val webView:String?

    init {
        operationCardTitle = item.getTitle()?:""
        operationCardImage = item.getImage()?:""
        operationCardUrl = item.getUrl()?:""
        operationCardDescription = item.getDesc()?:""
        canShare = item.getCanShare()?:-1
        item.getLastUpdateTime()?.toInt()
        webView = item.getWebView()
    }
}
