package app.splash

import app.logging.Log2
import app.network.response.EmptyResponseException
import com.soltalio.yflink.network.model.applaunch.SplashAdsData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable

/**
 * A successful response without imageUrl becomes an EmptyResponseException error, so the caller
 * handles it like an empty response.
 */
fun SplashAdsData.toSplashAdSource(): SingleSource<SplashAdsData> =
    if (imageUrl == null) Single.error(EmptyResponseException()) else Single.just(this)

fun logSplashAdsSuccess(data: SplashAdsData) {
    Log2.info("get splash ads success")
}

/**
 * The disposable is unused. The parameter only matches the consumer shape that doOnSubscribe
 * expects.
 */
fun logSplashAdsStart(disposable: Disposable) {
    Log2.info("start to get splash ads")
}

fun logSplashAdsFailure(e: Throwable) {
    Log2.error("get splash ads failed error = $e")
}
