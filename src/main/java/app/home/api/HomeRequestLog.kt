/*
 * Logging helpers for the home screen's RxJava request chains, plus two checks that turn a missing
 * payload into EmptyResponseException. The request helpers fit doOnSubscribe, the success helpers
 * fit doAfterSuccess and the failure helpers fit doOnError. Most of them take fromCache so that
 * cache and network paths can be told apart in the log. Requests and successes log at verbose
 * level, and failures log at info level with the error text. The disposable and data parameters
 * match the callback shapes and are not read.
 */
package app.home.api

import com.soltalio.yflink.network.model.home.BannerListData
import com.soltalio.yflink.network.model.home.FeatureProductContentData
import com.soltalio.yflink.network.model.home.HomeProductContentData
import com.soltalio.yflink.network.model.home.InsuranceLectureResponse
import com.soltalio.yflink.network.model.home.NewListData
import com.soltalio.yflink.network.model.home.OperationCardListData

import app.logging.Log2

import app.network.response.EmptyResponseException

import io.reactivex.Single
import io.reactivex.disposables.Disposable

// banner list --------------------------------------

internal fun logBannerListRequest(
        fromCache: Boolean,
        disposable: @Suppress("UNUSED_PARAMETER") Disposable
) {
    Log2.verbose("fromCache = $fromCache, start to get banner list")
}

internal fun logBannerListSuccess(fromCache: Boolean, data: @Suppress("UNUSED_PARAMETER") BannerListData) {
    Log2.verbose("fromCache = $fromCache, get banner list success")
}

internal fun logBannerListFailure(fromCache: Boolean, error: Throwable) {
    // The error's string form is embedded, so the exception class and message show up in the log.
    Log2.info("fromCache = $fromCache, get banner list failed, error = $error")
}

// new list -------------------------

internal fun logNewListRequest(
        fromCache: Boolean,
        disposable: @Suppress("UNUSED_PARAMETER") Disposable
) {
    // This gets the Disposable from doOnSubscribe, so it logs once per subscription, before any
    // result arrives.
    Log2.verbose("fromCache = $fromCache, start to get new list")
}

internal fun logNewListSuccess(fromCache: Boolean, data: @Suppress("UNUSED_PARAMETER") NewListData) {
    Log2.verbose("fromCache = $fromCache, get new list success")
}

/**
 * HomeNewsViewModel passes false for fromCache here.
 */
internal fun logNewListFailure(fromCache: Boolean, error: Throwable) {
    Log2.info("fromCache = $fromCache, get new list failed, error = $error")
}


// product content ---------------------------

internal fun logProductContentRequest(
        fromCache: Boolean,
        disposable: @Suppress("UNUSED_PARAMETER") Disposable
) {
    Log2.verbose("fromCache = $fromCache, start to get product content")
}

internal fun logProductContentSuccess(
        fromCache: Boolean,
        data: @Suppress("UNUSED_PARAMETER") HomeProductContentData
) {
    Log2.verbose("fromCache = $fromCache, get product content success")
}

internal fun logProductContentFailure(fromCache: Boolean, error: Throwable) {
    Log2.info(" fromCache = $fromCache, get product content failed, error = $error")
}

// feature product content -----------------------

internal fun logFeatureProductRequest(
        fromCache: Boolean,
        disposable: @Suppress("UNUSED_PARAMETER") Disposable
) {
    Log2.verbose("fromCache = $fromCache, start to get feature product content")
}

internal fun logFeatureProductContentSuccess(
        fromCache: Boolean,
        data: FeatureProductContentData
) {
    Log2.verbose("fromCache = $fromCache, get feature product content success")
}

internal fun logFeatureProductFailure(fromCache: Boolean, error: Throwable) {
    Log2.info(" fromCache = $fromCache, get feature product content failed, error = $error")
}

// operation card list --------------------------------

internal fun logOperationCardListRequest(
        fromCache: Boolean,
        disposable: @Suppress("UNUSED_PARAMETER") Disposable
) {
    Log2.verbose("fromCache = $fromCache, start to get operation card list")
}

internal fun logOperationCardListSuccess(fromCache: Boolean, data: @Suppress("UNUSED_PARAMETER") OperationCardListData) {
    Log2.verbose("fromCache = $fromCache, get operation card list success")
}

internal fun logOperationCardListFailure(fromCache: Boolean, error: Throwable) {
    Log2.info("fromCache = $fromCache, get operation card list failed, error = $error")
}

// insurance lectures

internal fun requireArticles(response: InsuranceLectureResponse): InsuranceLectureResponse {
    // The response is returned unchanged when articles is non-null, even if the list is empty;
    // only a null articles list throws.
    return response.articles
            ?.let { response }
            ?: throw EmptyResponseException()
}

/**
 * The lecture helpers take no fromCache flag and write the same messages as the feature product
 * helpers, so their log lines look alike.
 */
internal fun logLectureRequestStart(disposable: @Suppress("UNUSED_PARAMETER") Disposable) {
    Log2.verbose("start to get feature product content")
}

internal fun logLectureSuccess(response: @Suppress("UNUSED_PARAMETER") InsuranceLectureResponse) {
    Log2.verbose("get feature product content success")
}

internal fun logLectureFailure(error: Throwable) {
    Log2.info("get feature product content failed, error = $error")
}

// new list

// Fails with EmptyResponseException when the response carries no news.
internal fun NewListData.toNewsSingle(): Single<NewListData> {
    // An empty but non-null news list passes through as a success, so callers can receive a page
    // with zero items.
    return if (news == null) Single.error(EmptyResponseException()) else Single.just(this)
}
