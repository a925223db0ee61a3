/*
 * Declares two GET calls to the same country dialing code endpoint. They differ only in a custom
 * header: one asks that the response be saved to a cache, and the other asks that it be read from
 * that cache.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.country.CountryRegionData
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * Retrofit only attaches these headers to the request; they take effect only where the HTTP stack
 * reads them.
 */
interface CountryCodeApi {

    /**
     * 获取可用的国家电话区号
     */
    @GET("/v1/mma/connect/countrycode")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun fetchCountryRegions(): Single<CommonResponse<CountryRegionData>>

    /**
     * 从缓存读取国家电话区号
     */
    @GET("/v1/mma/connect/countrycode")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun fetchCachedCountryRegions(): Single<CommonResponse<CountryRegionData>>
}
