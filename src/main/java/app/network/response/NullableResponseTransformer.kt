/*
 * Unwraps a CommonResponse like CommonResponseTransformer, but emits the data wrapped in a Guava
 * Optional typed as Any. Its ApiException carries only the code, not the data.
 */
package app.network.response

import com.google.common.base.Optional
import com.soltalio.yflink.network.model.CommonResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class NullableResponseTransformer<T> : SingleTransformer<CommonResponse<T>, Any> {
    override fun apply(upstream: Single<CommonResponse<T>>): SingleSource<Any> {
        return upstream.flatMap<Any> {
            if (it.isSuccess) {
                // Null data has already been turned into an error, so the Optional emitted here is
                // always present.
                return@flatMap it.data?.let { data -> Single.just(Optional.fromNullable(data)) } ?: Single.error(EmptyResponseException())
            } else {
                return@flatMap Single.error(ApiException(it.code))
            }
        }
    }
}
