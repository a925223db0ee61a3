/*
 * Holds the banner items, added first among home page sections.
 */
package app.home.model

class TopBannerAreaModel(val topBannerItemModels:List<BannerItemModel>) {

}
