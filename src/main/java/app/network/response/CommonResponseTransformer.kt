/*
 * Unwraps a CommonResponse stream into its data. A success with data emits that data, and a
 * success without data fails with EmptyResponseException. A failure fails with ApiException,
 * carrying the code and the data serialized to JSON.
 */
package app.network.response

import app.locale.JsonUtil
import com.soltalio.yflink.network.model.CommonResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class CommonResponseTransformer<T> : SingleTransformer<CommonResponse<T>, T> {
    override fun apply(upstream: Single<CommonResponse<T>>): SingleSource<T> {
        return upstream.flatMap<T> {
            if (it.isSuccess) {
                return@flatMap it.data?.let { data -> Single.just(data) } ?: Single.error(EmptyResponseException())
            } else {
                return@flatMap Single.error(ApiException(it.code, it.data?.let { data -> JsonUtil.toJson(data) }))
            }
        }
    }
}
