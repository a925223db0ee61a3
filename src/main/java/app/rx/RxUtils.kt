package app.rx

import com.soltalio.yflink.network.model.CommonResponse
import app.network.response.CommonResponseTransformer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Scheduling and envelope unwrapping for the app's Retrofit calls. */
object RxUtils {
    @JvmStatic
    fun <T> applySchedulers(source: Observable<T>): Observable<T> =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> applySchedulers(source: Single<T>): Single<T> =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** The envelope's data on success; an ApiException with the server code otherwise. */
    @JvmStatic
    fun <T> mapResponse(source: Single<CommonResponse<T>>): Observable<T> =
        source.compose(CommonResponseTransformer<T>()).toObservable()

    @JvmStatic
    fun <T> mapResponse(source: Observable<CommonResponse<T>>): Observable<T> =
        source.flatMap { Single.just(it).compose(CommonResponseTransformer<T>()).toObservable() }

    @JvmStatic
    fun <T> empty(): Observable<T> = Observable.empty()
}
