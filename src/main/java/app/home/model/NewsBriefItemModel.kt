/*
 * Maps a network news item to display fields, using an empty string for missing text and -1 for a
 * missing canShare.
 */
package app.home.model

import com.soltalio.yflink.network.model.home.NewItem

class NewsBriefItemModel(item: NewItem) {
    val newsTitle: String
    val newsPublishTime:String
    val newsImage:String
    val newsUrl:String
    val canShare:Int

    init {
        newsTitle = item.title?:""
        newsPublishTime = item.publishTime?:""
        newsImage = item.image?:""
        newsUrl = item.url?:""
        canShare = item.canShare?:-1
    }
}
