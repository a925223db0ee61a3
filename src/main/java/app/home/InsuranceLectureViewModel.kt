/*
 * Loads insurance lectures ten at a time and tracks where the next page starts in pageOffset.
 * fetchInsuranceLectures sends the current offset and maps the response through
 * LectureResponseHandler. It logs the result, then advances pageOffset by the returned count
 * before handing the response to block.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.ServiceProviders
import app.home.api.LectureResponseHandler
import app.home.api.logLectureFailure
import app.home.api.logLectureRequestStart
import app.home.api.logLectureSuccess
import app.insurance.lecture.model.InsuranceLectureList
import app.network.config.ArrayListBuilder
import com.soltalio.yflink.network.model.home.InsuranceLectureResponse
import io.reactivex.disposables.Disposable

class InsuranceLectureViewModel : ViewModel() {

    val lectureLiveData = MutableLiveData<InsuranceLectureList>()

    /**
     * Start index of the next request. It only grows here, so loading again from the first page
     * needs it set to 0 first; for example, offset 0 plus count 10 gives 10, and the next request
     * sends start "10".
     */
    var pageOffset: Int = 0

    fun fetchInsuranceLectures(
        block: (InsuranceLectureResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        // Read once so the request uses the offset as it was when the call was made.
        val current = pageOffset
        return applySchedulers(
            RxUtils.wrap(
                ServiceProviders.homeProvider
                    .getInsuranceLectures(
                        hashMapOf(
                            "start" to current.toString(),
                            "count" to 10.toString(),
                            "region" to ArrayListBuilder.getPlainString("app_region", "HK")
                        )
                    )
            )
        )
            .map(LectureResponseHandler.INSTANCE)
            .doOnSubscribe(::logLectureRequestStart)
            .doOnNext(::logLectureSuccess)
            .doOnError(::logLectureFailure)
            .subscribe(
                { onLectureLoaded(this, block, it) },
                { throwable -> onLectureError(errorBlock, throwable) }
            )
    }

    private fun onLectureLoaded(
        vm: InsuranceLectureViewModel,
        block: (InsuranceLectureResponse) -> Unit,
        result: InsuranceLectureResponse
    ) {
        // A null count leaves the offset unchanged. Updating it before block runs lets the block
        // compare the new offset with the total.
        vm.pageOffset = vm.pageOffset + (result.count ?: 0)
        block(result)
    }

    private fun onLectureError(block: (Throwable) -> Unit, e: Throwable) {
        block(e)
    }
}
