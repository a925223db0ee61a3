/*
 * Loads home screen content: banners, news, operation cards, insurance lectures, and home and
 * featured products. Every resource except the lecture articles comes as a pair of methods on the
 * same path. The first carries the Response-Save-To-Cache header and its Cached twin carries
 * Request-From-Cache. Nothing else differs between them, so a change to one must be made to both.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.home.BannerListData
import com.soltalio.yflink.network.model.home.FeatureProductContentData
import com.soltalio.yflink.network.model.home.HomeProductContentData
import com.soltalio.yflink.network.model.home.InsuranceLectureResponse
import com.soltalio.yflink.network.model.home.NewListData
import com.soltalio.yflink.network.model.home.OperationCardListData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

/**
 * 首页 API / Home API
 */
interface HomeApi {

    @GET("/v1/mma/connect/banners")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun getBanners(): Observable<CommonResponse<BannerListData>>

    @GET("/v1/mma/connect/banners")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun getCachedBanners(): Observable<CommonResponse<BannerListData>>

    /**
     * The params map is sent as query parameters. Int values box to the final Integer class, so
     * Kotlin writes no wildcard and no suppression is needed, unlike the Any-valued maps
     * elsewhere. Retrofit throws if the map holds a null key or value.
     */
    @GET("/v1/mma/connect/news")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun getNews(@QueryMap params: Map<String, Int>): Observable<CommonResponse<NewListData>>

    @GET("/v1/mma/connect/news")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun getCachedNews(@QueryMap params: Map<String, Int>): Observable<CommonResponse<NewListData>>

    @GET("/v1/mma/connect/operationcards")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun getOperationCards(): Observable<CommonResponse<OperationCardListData>>

    @GET("/v1/mma/connect/operationcards")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun getCachedOperationCards(): Observable<CommonResponse<OperationCardListData>>

    /**
     * Carries no cache header and has no cached twin. It also takes String query values rather
     * than the Int values used by news.
     */
    @GET("/v1/mma/connect/products/articles")
    fun getInsuranceLectures(@QueryMap params: Map<String, String>): Observable<CommonResponse<InsuranceLectureResponse>>

    @GET("/v1/mma/connect/products/home")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun getHomeProducts(): Observable<CommonResponse<HomeProductContentData>>

    @GET("/v1/mma/connect/products/home")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun getCachedHomeProducts(): Observable<CommonResponse<HomeProductContentData>>

    @GET("/v1/mma/connect/products/featured")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun getFeaturedProducts(): Observable<CommonResponse<FeatureProductContentData>>

    @GET("/v1/mma/connect/products/featured")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun getCachedFeaturedProducts(): Observable<CommonResponse<FeatureProductContentData>>
}
