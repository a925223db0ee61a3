package app.splash.viewmodel

import app.upgrade.SplashImage
import com.soltalio.yflink.network.model.applaunch.SplashAdsData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.common.base.Optional
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel as Agreement
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * The fields below are read back in onSplashResult to decide whether errorBlock runs, so renaming
 * or splitting them changes that rule.
 */
class SplashViewModel : ViewModel() {

    val ads = MutableLiveData<List<Agreement>>()
    val adList = MutableLiveData<List<Agreement>>()

    val splashResult = MutableLiveData<Optional<SplashImage>>()

    val splashAd = MutableLiveData<SplashImage>()

    // region companion

    companion object {
        fun emptyAdList(@Suppress("UNUSED_PARAMETER") it: Throwable) = emptyList<Agreement>()
        // The throwable is ignored; every failure maps to the same absent value.
        fun fallbackResult(@Suppress("UNUSED_PARAMETER") it: Throwable): Optional<SplashImage> = Optional.absent()

        fun runErrorBlock(errorBlock: () -> Unit) = errorBlock()

        fun onSplashResult(
            viewModel: SplashViewModel,
            errorBlock: () -> Unit,
            result: Any?
        ) {
            // Any result that is not an Optional is treated as the ad list. A non-list yields null,
            // and list elements are never type-checked.
            when (result) {
                is Optional<*> -> {
                    val splashImage = result.orNull() as? SplashImage
                    @Suppress("UNCHECKED_CAST")
                    viewModel.splashResult.value = result as Optional<SplashImage>
                    viewModel.splashAd.value = splashImage
                    // errorBlock runs only once ads has a value and the result is absent,
                    // whichever of the two results arrives first.
                    if (!result.isPresent && viewModel.ads.value != null)
                        runErrorBlock(errorBlock)
                }

                else -> {
                    @Suppress("UNCHECKED_CAST")
                    val list = result as? List<Agreement>
                    viewModel.ads.value = list
                    viewModel.adList.value = list
                    // errorBlock runs only when splashResult has a value and splashAd has none.
                    if (viewModel.splashResult.value != null && viewModel.splashAd.value == null)
                        runErrorBlock(errorBlock)
                }
            }
        }

        /**
         * Maps the [SplashAdsData] to a [SplashImage].
         *
         * But if the SplashAdsData are out of date, an error is returned instead.
         */
        fun toSplashResult(data: SplashAdsData): SingleSource<Optional<SplashImage>> {

            // Missing fields default: duration 0, URLs "", and both timestamps -1. If both
            // timestamps are missing, -1 >= -1 counts as expired.
            val durationMillis = data.second ?: 0
            val expiryDate = data.expiryDate ?: -1L
            val currentTime = data.currentTime ?: -1L

            // Example: expiryDate 1000 with currentTime 999 gives an image, while currentTime 1000
            // gives the error.
            if (currentTime >= expiryDate)
                return Single.error(Throwable("ad expired"))

            val imageResult = SplashImage(
                imageUrl = data.imageUrl ?: "",
                redirectUrl = data.redirectUrl ?: "",
                startDate = currentTime,
                endDate = expiryDate,
                displayOrder = durationMillis
            )

            return Single.just(Optional.of(imageResult))
        }

    }

    // endregion
}
