/*
 * Provides helpers for the splash ad request and agreement list. Ad data without an image URL is
 * turned into an EmptyResponseException error. Logging callbacks cover start, success and failure,
 * and a mapper copies an agreement list into a new ArrayList.
 */
package app.splash

import app.logging.Log2
import app.network.response.EmptyResponseException
import com.soltalio.yflink.network.model.applaunch.SplashAdsData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel as Agreement

/**
 * Returning a SingleSource lets this serve as a flatMap step, so a missing imageUrl fails the
 * stream like a missing response body.
 */
fun SplashAdsData.toSplashAdSource(): SingleSource<SplashAdsData> =
    if (imageUrl == null) Single.error(EmptyResponseException()) else Single.just(this)

fun logSplashAdsSuccess(data: SplashAdsData) {
    Log2.info("get splash ads success")
}

/**
 * The parameter types match doOnSubscribe, doOnSuccess and doOnError callbacks.
 */
fun logSplashAdsStart(disposable: Disposable) {
    Log2.info("start to get splash ads")
}

fun logSplashAdsFailure(e: Throwable) {
    Log2.error("get splash ads failed error = $e")
}

/**
 * The agreements the splash screen shows before moving on, as the ArrayList the agreement page
 * takes.
 */
object AgreementListMapper : io.reactivex.functions.Function<List<Agreement>, List<Agreement>> {
    /**
     * ArrayList(list) is a shallow copy. Later changes to the source list do not affect it, but
     * the Agreement objects are shared.
     */
    override fun apply(list: List<Agreement>): List<Agreement> = ArrayList(list)
}
