/*
 * Builds the home tab page from five independent sections (banners, operation cards, news,
 * featured products and product categories), read either from the cache or from the network, and
 * publishes it through homeTabLiveData. getHomeTabModel zips the five requests. Each request logs
 * its start, success and failure, maps its data into an ApiSuccess that holds a section model, and
 * turns any error into ApiError, so one failing section does not fail the others. combineHomeTab
 * fails the whole page only when all four sections other than featured products have failed. The
 * companion helpers tag pages as cached or fresh and publish them.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.H5PathRepository
import app.account.session.ServiceProviders
import app.home.api.logBannerListFailure
import app.home.api.logBannerListRequest
import app.home.api.logBannerListSuccess
import app.home.api.logFeatureProductContentSuccess
import app.home.api.logFeatureProductFailure
import app.home.api.logFeatureProductRequest
import app.home.api.logNewListFailure
import app.home.api.logNewListRequest
import app.home.api.logNewListSuccess
import app.home.api.logOperationCardListFailure
import app.home.api.logOperationCardListRequest
import app.home.api.logOperationCardListSuccess
import app.home.api.logProductContentFailure
import app.home.api.logProductContentRequest
import app.home.api.logProductContentSuccess
import app.home.api.toNewsSingle
import app.home.model.BannerItemModel
import app.home.model.HomePageModel
import app.home.model.NewsBriefAreaModel
import app.home.model.NewsBriefItemModel
import app.home.model.OperationCardAreaModel
import app.home.model.OperationCardItemModel
import app.home.model.ProductCategoryAreaModel
import app.home.model.ProductCategoryModel
import app.home.model.ProductItemModel
import app.home.model.ProductListModel
import app.home.model.TopBannerAreaModel
import app.network.base.ApiError
import app.network.base.ApiResponse
import app.network.base.ApiSuccess
import app.network.response.EmptyResponseException
import app.route.hooks.TaskRouter
import android.util.Pair
import com.google.common.base.Optional
import com.soltalio.yflink.network.model.home.BannerListData
import com.soltalio.yflink.network.model.home.FeatureProductContentData
import com.soltalio.yflink.network.model.home.HomeProductContentData
import com.soltalio.yflink.network.model.home.NewListData
import com.soltalio.yflink.network.model.home.OperationCardListData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class HomeTabViewModel : ViewModel() {

    /**
     * Written with setValue, which LiveData requires on the main thread; loadHomeTab moves there
     * with observeOn before publishing.
     */
    val homeTabLiveData = MutableLiveData<HomePageModel>()

    /**
     * Reads from the network only, never the cache. On success the page replaces homeTabLiveData's
     * value, and any error, including EmptyResponseException when every counted section fails,
     * goes to errorBlock. The caller owns the returned Disposable.
     */
    fun loadHomeTab(errorBlock: (Throwable) -> Unit): Disposable {
        return getHomeTabModel(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { home -> publishFresh(this, home) },
                { e -> reportError(errorBlock, e) }
            )
    }

    private fun publishFresh(
        vm: HomeTabViewModel,
        home: HomePageModel,
    ) {
        vm.homeTabLiveData.value = home
    }

    /**
     * Only forwards the error; both loadHomeTab and the static notifyError go through it.
     */
    private fun reportError(errorBlock: (Throwable) -> Unit, e: Throwable) {
        errorBlock(e)
    }

    /** The cached page, or none when the cache holds nothing yet (first run), so the network fetch follows. */
    fun fetchHomeTab(fromCache: Boolean): Observable<HomePageModel> =
        if (fromCache) getHomeTabModel(true).onErrorResumeNext(Observable.empty()) else getHomeTabModel(false)

    /**
     * With fromCache true each section reads its cached copy, otherwise it calls the network; the
     * same flag goes to every log call so cached and fresh loads are logged apart.
     */
    fun getHomeTabModel(fromCache: Boolean): Observable<HomePageModel> {
        // zip waits for one item from each of the five sources and pairs them in order. Every
        // source ends in onErrorReturn, so a failing section arrives as ApiError instead of ending
        // the stream, and the combined Observable fails when combineHomeTab throws.
        return Observable.zip<ApiResponse<*>, ApiResponse<*>, ApiResponse<*>, ApiResponse<*>, ApiResponse<*>, HomePageModel>(
            applySchedulers(
                RxUtils.wrap(
                    ServiceProviders.homeProvider.let { homeProvider ->
                        if (fromCache) homeProvider.getCachedBanners()
                        else homeProvider.getBanners()
                    }
                )
            )
                .doOnSubscribe { logBannerListRequest(fromCache, it) }
                .doOnNext { logBannerListSuccess(fromCache, it) }
                .doOnError { logBannerListFailure(fromCache, it) }
                .map { response -> mapBanners(response) }
                .onErrorReturn { e -> onBannerError(e) },
            applySchedulers(
                RxUtils.wrap(
                    ServiceProviders.homeProvider.let { homeProvider ->
                        if (fromCache) homeProvider.getCachedOperationCards()
                        else homeProvider.getOperationCards()
                    }
                )
            )
                .doOnSubscribe { logOperationCardListRequest(fromCache, it) }
                .doOnNext { logOperationCardListSuccess(fromCache, it) }
                .doOnError { logOperationCardListFailure(fromCache, it) }
                .map { response -> mapOperationCards(response) }
                .onErrorReturn { e -> onOperationCardError(e) },
            applySchedulers(
                RxUtils.wrap(
                    ServiceProviders.homeProvider.let { homeProvider ->
                        if (fromCache) {
                            // The cached and network news requests take the same params, three
                            // items from index 0; toNewsSingle then turns each response into a
                            // Single before it is logged and mapped.
                            homeProvider.getCachedNews(newsParams())
                        } else {
                            homeProvider.getNews(newsParams())
                        }
                    }
                )
            )
                .flatMapSingle { it.toNewsSingle() }
                .doOnSubscribe { logNewListRequest(fromCache, it) }
                .doOnNext { logNewListSuccess(fromCache, it) }
                .doOnError { logNewListFailure(fromCache, it) }
                .map { response -> mapNews(response) }
                .onErrorReturn { e -> onNewsError(e) },
            applySchedulers(
                RxUtils.wrap(
                    ServiceProviders.homeProvider.let { homeProvider ->
                        if (fromCache) homeProvider.getCachedFeaturedProducts()
                        else homeProvider.getFeaturedProducts()
                    }
                )
            )
                .doOnSubscribe { logFeatureProductRequest(fromCache, it) }
                .doOnNext { logFeatureProductContentSuccess(fromCache, it) }
                .doOnError { logFeatureProductFailure(fromCache, it) }
                .map { response -> mapFeatureProducts(response) }
                .onErrorReturn { e -> onFeatureProductError(e) },
            applySchedulers(
                RxUtils.wrap(
                    ServiceProviders.homeProvider.let { homeProvider ->
                        if (fromCache) homeProvider.getCachedHomeProducts()
                        else homeProvider.getHomeProducts()
                    }
                )
            )
                .doOnSubscribe { logProductContentRequest(fromCache, it) }
                .doOnNext { logProductContentSuccess(fromCache, it) }
                .doOnError { logProductContentFailure(fromCache, it) }
                .map { response -> mapProductCategories(response) }
                .onErrorReturn { e -> onProductCategoryError(e) },
            Function5<ApiResponse<*>, ApiResponse<*>, ApiResponse<*>, ApiResponse<*>, ApiResponse<*>, HomePageModel> { topBannerResponse, operationCardResponse, newsBriefResponse, productListResponse, productCategoryResponse ->
                combineHomeTab(
                    topBannerResponse,
                    operationCardResponse,
                    newsBriefResponse,
                    productListResponse,
                    productCategoryResponse
                )
            }
        )
    }

    /**
     * Argument order must match the zip sources: banners, operation cards, news, featured
     * products, categories. For example, if banners and news fail but cards and categories
     * succeed, the page is still built.
     */
    private fun combineHomeTab(
        topBannerResponse: ApiResponse<*>,
        operationCardResponse: ApiResponse<*>,
        newsBriefResponse: ApiResponse<*>,
        productListResponse: ApiResponse<*>,
        productCategoryResponse: ApiResponse<*>,
    ): HomePageModel {
        // The featured product list alone is not enough to show the page.
        if (!topBannerResponse.isSuccess &&
            !operationCardResponse.isSuccess &&
            !newsBriefResponse.isSuccess &&
            !productCategoryResponse.isSuccess
        ) {
            // For example, if banners, cards, news and categories all come back as ApiError, this
            // throws even when featured products loaded. loadHomeTab passes it to errorBlock, and
            // fetchHomeTab with the cache turns it into an empty stream.
            throw EmptyResponseException()
        }
        val home = HomePageModel()
        // Each field takes its section's data cast to the nullable model type that the matching
        // map function wrapped; mixing up the section order would throw ClassCastException here.
        home.topBanners = topBannerResponse.data as TopBannerAreaModel?
        home.operationCards = operationCardResponse.data as OperationCardAreaModel?
        home.newsBrief = newsBriefResponse.data as NewsBriefAreaModel?
        home.productList = productListResponse.data as ProductListModel?
        home.productCategories = productCategoryResponse.data as ProductCategoryAreaModel?
        return home
    }

    /**
     * Always returns ApiSuccess, so an empty banner list still counts as a loaded section in
     * combineHomeTab.
     */
    private fun mapBanners(item: BannerListData): ApiResponse<*> {
        val models = ArrayList<BannerItemModel>()
        // The mapNotNull result is discarded and only the adds matter. A null list gives an empty
        // area and null entries are skipped, so [a, null, b] yields two models.
        item.banners?.mapNotNull { banner -> banner?.let { models.add(BannerItemModel(it)) } }
        return ApiSuccess<TopBannerAreaModel>(TopBannerAreaModel(models))
    }

    /**
     * Follows the same pattern as mapBanners: a null list gives an empty area, null cards are
     * skipped and the result is always ApiSuccess.
     */
    private fun mapOperationCards(item: OperationCardListData): ApiResponse<*> {
        val cards = ArrayList<OperationCardItemModel>()
        item.operationCards?.mapNotNull { card -> card?.let { cards.add(OperationCardItemModel(it)) } }
        return ApiSuccess<OperationCardAreaModel>(OperationCardAreaModel(cards))
    }

    /**
     * Follows the same pattern as mapBanners for news items.
     */
    private fun mapNews(item: NewListData): ApiResponse<*> {
        val items = ArrayList<NewsBriefItemModel>()
        item.news?.mapNotNull { news -> news?.let { items.add(NewsBriefItemModel(it)) } }
        return ApiSuccess<NewsBriefAreaModel>(NewsBriefAreaModel(items))
    }

    private fun mapFeatureProducts(item: FeatureProductContentData): ApiResponse<*> {
        // Missing text fields become empty strings and null tags are dropped, while a null product
        // list gives an empty ProductListModel. Each item gets a click handler that opens the
        // product detail web page built from the code passed to it.
        val models = item.productList?.mapNotNull { product ->
            product?.let { content ->
                ProductItemModel(
                    content.productCode ?: "",
                    content.iconUrl ?: "",
                    content.productName ?: "",
                    content.productTags?.filterNotNull() ?: emptyList<String>(),
                    content.planAge ?: "",
                    content.description ?: ""
                ) { context, code ->
                    TaskRouter.openWebUrl(
                        context,
                        H5PathRepository.instance.buildProductDetailUrl(code)
                    )
                }
            }
        } ?: emptyList()
        return ApiSuccess<ProductListModel>(ProductListModel(models))
    }

    /**
     * Follows the same pattern as mapBanners for product categories.
     */
    private fun mapProductCategories(item: HomeProductContentData): ApiResponse<*> {
        val categories = ArrayList<ProductCategoryModel>()
        item.categories?.mapNotNull { category -> category?.let { categories.add(ProductCategoryModel(it)) } }
        return ApiSuccess<ProductCategoryAreaModel>(ProductCategoryAreaModel(categories))
    }

    /**
     * Sent unchanged for both cached and network news reads, so the section always holds at most
     * the first three items.
     */
    private fun newsParams(): Map<String, Int> {
        val params = HashMap<String, Int>()
        params["start"] = 0
        params["count"] = 3
        return params
    }

    /**
     * All five error handlers ignore the throwable, which doOnError has already logged, and return
     * ApiError to mark the section as failed for combineHomeTab.
     */
    private fun onBannerError(throwable: Throwable): ApiResponse<*> {
        return ApiError
    }

    private fun onOperationCardError(throwable: Throwable): ApiResponse<*> {
        return ApiError
    }

    private fun onNewsError(throwable: Throwable): ApiResponse<*> {
        return ApiError
    }

    private fun onFeatureProductError(throwable: Throwable): ApiResponse<*> {
        return ApiError
    }

    private fun onProductCategoryError(throwable: Throwable): ApiResponse<*> {
        return ApiError
    }

    /**
     * Static helpers that pair a page with a cache flag and publish it; the Optional is always
     * present when built by wrapCached or wrapUncached.
     */
    companion object {
        /** A page from the cache, tagged true. */
        @JvmStatic
        fun wrapCached(home: HomePageModel): Pair<Boolean, Optional<HomePageModel>> =
            Pair.create(true, Optional.of(home))

        /** A page from the network, tagged false. */
        @JvmStatic
        fun wrapUncached(home: HomePageModel): Pair<Boolean, Optional<HomePageModel>> =
            Pair.create(false, Optional.of(home))

        /** Only pairs that hold a page go on to be shown. */
        @JvmStatic
        fun hasPage(pair: Pair<Boolean, Optional<HomePageModel>>): Boolean = pair.second.isPresent

        /**
         * Writes the page only when the Optional holds one; because it uses setValue, the caller
         * must be on the main thread.
         */
        @JvmStatic
        fun publishPage(vm: HomeTabViewModel, pair: Pair<Boolean, Optional<HomePageModel>>) {
            if (pair.second.isPresent) {
                vm.homeTabLiveData.value = pair.second.get()
            }
        }

        /**
         * Exposes the private reportError so static callers can route an error to errorBlock.
         */
        @JvmStatic
        fun notifyError(vm: HomeTabViewModel, errorBlock: (Throwable) -> Unit, e: Throwable) {
            vm.reportError(errorBlock, e)
        }
    }
}
