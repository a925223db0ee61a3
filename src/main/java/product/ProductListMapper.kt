/*
 * Turns each raw product-list response into either its ProductListData or an error, so callers can
 * attach it to any Single of that response with compose. apply hands every upstream value to
 * toProductList through flatMap, and the companion function checks success first, then data, then
 * products, and emits the cast data only after all three checks pass.
 */
package product

import app.network.response.ApiException
import app.network.response.EmptyResponseException
import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.product.ProductListData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class ProductListMapper : SingleTransformer<CommonResponse<ProductListData>, ProductListData>{

    override fun apply(upstream: Single<CommonResponse<ProductListData>>): SingleSource<ProductListData> {
        // flatMap lets a failed check end the stream with its error instead of emitting a value.
        return upstream.flatMap { toProductList(it) }
    }

    companion object{
        /**
         * Order matters: a failed response errors with its code before data is cast; null data or
         * null products both fail with EmptyResponseException.
         */
        fun toProductList(response: CommonResponse<ProductListData>): SingleSource<ProductListData>{
            return when{
                response.isSuccess.not() -> Single.error(ApiException(response.code))
                response.data == null -> Single.error(EmptyResponseException())
                (response.data as ProductListData).products == null -> Single.error(EmptyResponseException())
                else -> Single.just(response.data as ProductListData)
            }
        }
    }
}
