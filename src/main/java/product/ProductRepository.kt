/*
 * Top-level functions fetch product lists from ServiceProviders.productProvider by keyword, by
 * category id or by quick-match answers, and unwrap category and hot-recommended responses into
 * plain lists. Each fetch builds a map of string parameters, takes the provider's single response,
 * runs it through ProductListMapper and then IoToMainTransformer, and attaches its log helpers
 * last. Because the log helpers come last, they see either the mapped value or any error raised
 * along the way. Their argument shapes match doOnSubscribe, doOnSuccess and doOnError, so they can
 * be passed as function references. mapCategories and mapHotRecommended apply one shared rule to
 * their nullable lists.
 */
package product

import app.account.session.ServiceProviders
import app.locale.LocaleUtils2
import app.logging.Log2
import app.network.config.ArrayListBuilder
import app.network.response.EmptyResponseException
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.product.HotRecommendedData
import com.soltalio.yflink.network.model.product.HotRecommendedItem
import com.soltalio.yflink.network.model.product.ProductCategory
import com.soltalio.yflink.network.model.product.ProductCategoryData
import com.soltalio.yflink.network.model.product.ProductListData
import com.soltalio.yflink.network.model.product.ProductQuickMatchAnswer
import com.soltalio.yflink.network.model.product.ProductQuickMatchQAData
import com.soltalio.yflink.network.model.product.QuickMatchQARequest
import com.soltalio.yflink.network.model.product.QuickMatchRequest
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable

/**
 * Start loggers take a Disposable so they match the consumer that doOnSubscribe expects and can be
 * passed as references; the Disposable itself is not logged.
 */
fun logCategoryProductsStart(categoryId: Int, categorySubId: Int?, disposable: Disposable) = Log2.verbose("start to get product list by categoryId, categoryId = $categoryId, categorySubId = $categorySubId")

fun logCategoryListSuccess(fromCache: Boolean, list: List<ProductCategory>) = Log2.verbose("fromCache = $fromCache, get product category success")

fun logCategoryListStart(fromCache: Boolean, disposable: Disposable) = Log2.verbose("fromCache = $fromCache, start to get product category")

fun logCategoryProductsSuccess(categoryId: Int, categorySubId: Int?, data: ProductListData) = Log2.verbose("get product list by categoryId success, categoryId = $categoryId, categorySubId = $categorySubId")

fun logSearchByKeyStart(disposable: Disposable) = Log2.verbose("start to search product by key")

/**
 * Failure loggers log at info level while start and success loggers use verbose, and they print
 * the error through its toString.
 */
fun logCategoryListFailure(fromCache: Boolean, error: Throwable) = Log2.info("fromCache = $fromCache, get product category failed, error = ${error}")

fun logCategoryProductsFailure(categoryId: Int, categorySubId: Int?, error: Throwable) = Log2.info("get product list by categoryId failed, categoryId = $categoryId, categorySubId = $categorySubId, error = ${error}")

fun logSearchByKeySuccess(data: ProductListData) = Log2.verbose("search product by key success")

fun logSearchByTagStart(disposable: Disposable) = Log2.verbose("start to search product by tag")

fun logSearchByKeyFailure(error: Throwable) = Log2.info("search product by key failed, error = ${error}")

fun logSearchByTagSuccess(data: ProductListData) = Log2.verbose("search product by tag success")

fun logQuickMatchStart(fromCache: Boolean, disposable: Disposable) = Log2.verbose("fromCache = $fromCache, start to get quick match Q&A")

fun logSearchByTagFailure(error: Throwable) = Log2.info("search product by tag failed, error = ${error}")

fun logQuickMatchQAFailure(fromCache: Boolean, error: Throwable) = Log2.info("fromCache = $fromCache, get quick match Q&A failed, error = ${error}")

fun searchProductByKey(key: String, start: Int, count: Int, onlyTag: Boolean): Single<ProductListData> {
    // Numbers are sent as strings, so start 20 and count 10 become "20" and "10".
    val map: HashMap<String, String> = hashMapOf("key" to key, "start" to "$start", "count" to "$count")
    // onlytag is set to 1 only when onlyTag is true; otherwise the key is left out of the request.
    if (onlyTag) map["onlytag"] = "1"
    // singleOrError fails unless the provider emits exactly one response, and the mapper then
    // turns unsuccessful or empty responses into errors. The log hooks are attached after both
    // compose steps, so they also record those errors.
    return ServiceProviders.productProvider.searchProducts(map).singleOrError()
            .compose(ProductListMapper())
            .compose(IoToMainTransformer())
            .doOnSubscribe(::logSearchByKeyStart)
            .doOnSuccess(::logSearchByKeySuccess)
            .doOnError(::logSearchByKeyFailure)
}

/**
 * Null entries are dropped; an all-null list still emits an empty list, while a null list fails
 * with EmptyResponseException.
 */
fun mapHotRecommended(hotRecommendedData: HotRecommendedData): Single<List<HotRecommendedItem>> {
    return hotRecommendedData.hotRecommended
            ?.filterNotNull()
            ?.let { Single.just(it) }
            ?: Single.error(EmptyResponseException())
}

fun logHotRecommendedStart(fromCache: Boolean, disposable: Disposable) = Log2.verbose("fromCache = $fromCache, start to get hot recommended tag")

fun logHotRecommendedSuccess(fromCache: Boolean, list: List<HotRecommendedItem>) = Log2.verbose("fromCache = $fromCache, get hot recommended tag success")

fun logHotRecommendedFailure(fromCache: Boolean, error: Throwable) = Log2.info("fromCache = $fromCache, get hot recommended tag failed, error = ${error}")

/**
 * Same rule as mapHotRecommended: a null list fails with EmptyResponseException, and null entries are
 * removed.
 */
fun mapCategories(productData: ProductCategoryData): Single<List<ProductCategory>> {
    return productData.productCategories
            ?.filterNotNull()
            ?.let { Single.just(it) }
            ?: Single.error(EmptyResponseException())
}

fun getProductsByCategory(id: Int, start: Int, count: Int): Single<ProductListData> {
    // Uses the same string-parameter pattern as searchProductByKey, with the category id in place
    // of a search key.
    val params = mapOf("id" to "$id", "start" to "$start", "count" to "$count")
    // Reuses the search-by-tag loggers, so the log lines for this call read as tag searches.
    return ServiceProviders.productProvider.getHotProductDetails(params).singleOrError()
            .compose(ProductListMapper()).compose(IoToMainTransformer())
            .doOnSubscribe(::logSearchByTagStart)
            .doOnSuccess(::logSearchByTagSuccess)
            .doOnError(::logSearchByTagFailure)
}

fun logQuickMatchQASuccess(fromCache: Boolean, data: ProductQuickMatchQAData) = Log2.verbose("fromCache = $fromCache, get quick match Q&A success")

fun submitQuickMatch(start: Int, count: Int, id: Int, choiceAnswers: Map<Int, List<ProductQuickMatchAnswer>>): Single<ProductListData> {
    // lang and region are looked up on every call, before the request body is built.
    val params = mapOf(
            "start" to "$start",
            "count" to "$count",
            "lang" to LocaleUtils2.getLocaleTag(),
            "region" to ArrayListBuilder.getPlainString("app_region", "HK"))

    // Each map entry becomes one QuickMatchQARequest in the map's iteration order, so {3: [a], 5:
    // [b, c]} gives (3, [a]) followed by (5, [b, c]). The list is presized to the number of
    // entries.
    val answers = ArrayList<QuickMatchQARequest>(choiceAnswers.size)
    choiceAnswers.forEach {
        answers.add(QuickMatchQARequest(it.key, it.value))
    }
    val request = QuickMatchRequest(id, answers)

    // Result handling matches searchProductByKey, except that it uses the match-result loggers
    // below.
    return ServiceProviders.productProvider.submitQuickMatch(params, request).singleOrError()
            .compose(ProductListMapper()).compose(IoToMainTransformer())
            .doOnSubscribe(::logMatchResultStart)
            .doOnSuccess(::logMatchResultSuccess)
            .doOnError(::logMatchResultFailure)
}
fun logMatchResultStart(disposable: Disposable) = Log2.verbose("start to get match result")
fun logMatchResultSuccess(data: ProductListData) = Log2.verbose("get match result success")
fun logMatchResultFailure(throwable: Throwable) = Log2.info("get match result failed, error = $throwable")
