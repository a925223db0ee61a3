package product

import app.network.response.ApiException
import app.util.CanvasAligner
import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.product.ProductListData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class ProductListMapper : SingleTransformer<CommonResponse, ProductListData>{

    /**
     * flatMap lets a bad response become an error instead of a value.
     */
    override fun apply(upstream: Single<CommonResponse>): SingleSource<ProductListData> {
        return upstream.flatMap { toProductList(it) }
    }

    companion object{
        /**
         * Order matters: a failed response errors with its code before data is cast; null data or
         * null products both go to CanvasAligner.a().
         */
        fun toProductList(response: CommonResponse): SingleSource<ProductListData>{
            return when{
                response.isSuccess.not() -> Single.error(ApiException(response.code))
                response.data == null -> CanvasAligner.a()
                (response.data as ProductListData).products == null -> CanvasAligner.a()
                else -> Single.just(response.data as ProductListData)
            }
        }
    }
}
