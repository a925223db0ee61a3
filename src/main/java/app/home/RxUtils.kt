package app.home

import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.CommonResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Unwraps the server envelope of the home calls (CommonResponseTransformer). */
internal object RxUtils {
    fun <T> wrap(source: Observable<CommonResponse<T>>): Observable<T> =
        source.singleOrError().compose(CommonResponseTransformer<T>()).toObservable()
}

/** Subscribes on io and delivers on the main thread. */
internal fun <T> applySchedulers(source: Observable<T>): Observable<T> =
    source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** The unwrapped data as a Single, io to main thread. */
internal fun <T> Observable<CommonResponse<T>>.singleGenuineResponse(): Single<T> =
    singleOrError().compose(CommonResponseTransformer<T>()).compose(IoToMainTransformer<T>())
