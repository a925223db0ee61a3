package app.splash.viewmodel

import app.upgrade.SplashImage
import com.soltalio.yflink.network.model.applaunch.SplashAdsData
import e.p.a0_2
import e.p.s_2
import k.g.b.a.a
import k.g.b.a.i_2
import k.g.b.a.l_2
import model.agreement.Agreement
import t.a.o_2

/**
 * The fields below are read back in onSplashResult to decide whether errorBlock runs, so renaming
 * or splitting them changes that rule.
 */
class SplashViewModel : a0_2() {

    val ads = s_2<List<Agreement>>()
    val adList = s_2<List<Agreement>>()

    val splashResult = s_2<i_2<SplashImage>>()

    val splashAd = s_2<SplashImage>()

    // region companion

    companion object {
        fun emptyAdList(@Suppress("UNUSED_PARAMETER") it: Throwable) = emptyList<Agreement>()
        // The throwable is ignored; every failure maps to the same a.a.
        fun fallbackResult(@Suppress("UNUSED_PARAMETER") it: Throwable) = a.a

        fun runErrorBlock(errorBlock: () -> Unit) = errorBlock()

        fun onSplashResult(
            viewModel: SplashViewModel,
            errorBlock: () -> Unit,
            result: Any?
        ) {
            // Any result that is not an i_2 is treated as the ad list. A non-list yields null, and
            // list elements are never type-checked.
            when (result) {
                is i_2<*> -> {
                    val splashImage = result.c() as? SplashImage
                    @Suppress("UNCHECKED_CAST")
                    viewModel.splashResult.b(result as i_2<SplashImage>)
                    viewModel.splashAd.b(splashImage)
                    // errorBlock runs only once ads.a() is non-null and result.b() is false,
                    // whichever of the two results arrives first.
                    if (!result.b() && viewModel.ads.a() != null)
                        runErrorBlock(errorBlock)
                }

                else -> {
                    @Suppress("UNCHECKED_CAST")
                    val list = result as? List<Agreement>
                    viewModel.ads.b(list)
                    viewModel.adList.b(list)
                    // errorBlock runs only when splashResult.a() is non-null and splashAd.a() is
                    // null.
                    if (viewModel.splashResult.a() != null && viewModel.splashAd.a() == null)
                        runErrorBlock(errorBlock)
                }
            }
        }

        /**
         * Maps the [SplashAdsData] to a [SplashImage].
         *
         * But if the SplashAdsData are out of date, an error is returned instead.
         */
        fun toSplashResult(data: SplashAdsData): t.a.s_2<i_2<SplashImage>> {

            // Missing fields default: duration 0, URLs "", and both timestamps -1. If both
            // timestamps are missing, -1 >= -1 counts as expired.
            val durationMillis = data.second ?: 0
            val expiryDate = data.expiryDate ?: -1L
            val currentTime = data.currentTime ?: -1L

            // Example: expiryDate 1000 with currentTime 999 gives an image, while currentTime 1000
            // gives the error.
            if (currentTime >= expiryDate)
                return o_2.a(Throwable("ad expired"))

            val imageResult = SplashImage(
                image = data.imageUrl ?: "",
                adTargetUrl = data.redirectUrl ?: "",
                expiryDate = expiryDate,
                currentTime = currentTime,
                durationMillis = durationMillis
            )

            return o_2.b(l_2(imageResult))
        }

    }

    // endregion
}
