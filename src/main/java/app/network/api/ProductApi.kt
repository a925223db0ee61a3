/*
 * Serves product recommendations: category ids and details, hot-list ids and details, quick-match
 * suggestions, and search. The id and suggestion resources each come as a network method with the
 * Response-Save-To-Cache header and a Cached twin with Request-From-Cache on the same path. The
 * category details, hot-list details, quick match and search calls all return the same
 * ProductListData type.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.product.HotRecommendedData
import com.soltalio.yflink.network.model.product.ProductCategoryData
import com.soltalio.yflink.network.model.product.ProductListData
import com.soltalio.yflink.network.model.product.ProductQuickMatchQAData
import com.soltalio.yflink.network.model.product.QuickMatchRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 产品推荐 API / Product Recommendation API
 */
interface ProductApi {

    @GET("/v1/mma/connect/products/category/ids")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun getCategoryIds(): Observable<CommonResponse<ProductCategoryData>>

    @GET("/v1/mma/connect/products/category/ids")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun getCachedCategoryIds(): Observable<CommonResponse<ProductCategoryData>>

    /**
     * Uses an Int-valued query map, while the hot-list details, quick match and search calls use
     * String values.
     */
    @GET("/v1/mma/connect/products/category/details")
    fun getCategoryDetails(
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<ProductListData>>

    @GET("/v1/mma/connect/products/hotlist/ids")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun getHotRecommendedIds(): Observable<CommonResponse<HotRecommendedData>>

    @GET("/v1/mma/connect/products/hotlist/ids")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun getCachedHotRecommendedIds(): Observable<CommonResponse<HotRecommendedData>>

    @GET("/v1/mma/connect/products/hotlist/details")
    fun getHotProductDetails(
        @QueryMap params: Map<String, String>
    ): Observable<CommonResponse<ProductListData>>

    @GET("/v1/mma/connect/products/suggestions")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun getProductSuggestions(): Observable<CommonResponse<ProductQuickMatchQAData>>

    @GET("/v1/mma/connect/products/suggestions")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun getCachedProductSuggestions(): Observable<CommonResponse<ProductQuickMatchQAData>>

    /**
     * Shares its path with the suggestion GETs but is a POST. It sends query parameters and a
     * request body together and returns a product list rather than the question data.
     */
    @POST("/v1/mma/connect/products/suggestions")
    fun submitQuickMatch(
        @QueryMap params: Map<String, String>,
        @Body request: QuickMatchRequest
    ): Observable<CommonResponse<ProductListData>>

    @GET("/v1/mma/connect/products/search")
    fun searchProducts(@QueryMap params: Map<String, String>): Observable<CommonResponse<ProductListData>>
}
