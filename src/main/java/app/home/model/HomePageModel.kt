/*
 * Holds the optional home page sections and flattens them into one ordered list for display. The
 * order is banners, operation cards, news, shop entry, product list, then each product category as
 * its own entry.
 */
package app.home.model

import app.account.session.WebLinkRepository
import app.locale.LocaleUtils2
import app.storage2.RegionUtils

class HomePageModel {
    var topBanners: TopBannerAreaModel? = null
    var operationCards: OperationCardAreaModel? = null
    var newsBrief: NewsBriefAreaModel? = null
    var productCategories: ProductCategoryAreaModel? = null
    var productList: ProductListModel? = null

    fun buildDisplayItems():List<Any> {
        val groupItems = mutableListOf<Any>()
        //banner
        topBanners?.let { groupItems.add(it)  }
        //快捷操作
        operationCards?.let{ groupItems.add(it) }
        //最新消息
        newsBrief?.let{
            // An empty news list adds no section.
            if(it.newsBriefAreaItemModels.isNotEmpty())
                groupItems.add(it)
        }

        val webLinkRepository = WebLinkRepository.getInstance()
        val iShopUrl = webLinkRepository.webLinks?.let { webLinks ->
            val localLanguage = LocaleUtils2.getWebLinkUrlLanguageTag()
            val region = RegionUtils.getRegion()
            webLinkRepository.pickUrl(webLinks.iShop,localLanguage,region)
        }
        var urlStr = iShopUrl
        // When no web links are loaded yet, this starts a load and leaves the shop entry out of
        // this call's list.
        if(urlStr == null){
            webLinkRepository.loadWebLinks()
            urlStr = ""
        }

        if(urlStr.isNotEmpty()){
            ShopEntryModel(urlStr).also { groupItems.add(it) }
        }



        //产品列表
        productList?.let{
            // An empty product list adds no section.
            if(it.productItemModels.isNotEmpty()) groupItems.add(it)
        }

        //按分类展示产品列表
        productCategories?.let{
            // Each category is added on its own, not the area model that holds them.
            for(category in it.productCategoryContentModels) {
                groupItems.add(category)
            }
        }

        return groupItems
    }
}
