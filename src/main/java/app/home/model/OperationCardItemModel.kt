/*
 * Maps a network operation card item to display fields: missing text becomes an empty string and a
 * missing canShare becomes -1, while webView keeps its null.
 */
package app.home.model

import com.soltalio.yflink.network.model.home.OperationCardItem

class OperationCardItemModel(item:OperationCardItem) {
    val operationCardTitle:String
    val operationCardImage:String
    val operationCardUrl:String
    val operationCardDescription:String
    val canShare:Int
    val webView:String?

    init {
        operationCardTitle = item.title?:""
        operationCardImage = item.image?:""
        operationCardUrl = item.url?:""
        operationCardDescription = item.desc?:""
        canShare = item.canShare?:-1
        item.lastUpdateTime?.toInt()
        webView = item.webView
    }
}
