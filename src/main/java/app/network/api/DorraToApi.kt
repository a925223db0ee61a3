/*
 * Reads a user's consultant service list and the details of one service. The list comes as twin
 * methods on the same path and query: one carries the Response-Save-To-Cache header and the other
 * the Request-From-Cache header. The detail call has no cache header.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.dorrato.DorraToDetailData
import com.soltalio.yflink.network.model.dorrato.DorraToListData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 顾问服务 API / Consultant Service API
 */
interface DorraToApi {

    /**
     * Same path and query as getCachedDorraToList. Only the cache header differs, so
     * change both together.
     */
    @GET("/v2/mma/connect/users/{uin}/agentsvcs")
    @Headers("YY-Android-Internal-Response-Save-To-Cache: true")
    fun getDorraToList(
        @Path("uin") uin: String,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<DorraToListData>>

    @GET("/v2/mma/connect/users/{uin}/agentsvcs")
    @Headers("YY-Android-Internal-Request-From-Cache: true")
    fun getCachedDorraToList(
        @Path("uin") uin: String,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<DorraToListData>>

    /**
     * Takes two path segments. agentSvcId is a String here, the same type used for the agentsvcid
     * segment of the submit and e-payment calls in TransactionApi.
     */
    @GET("/v1/mma/connect/users/{uin}/agentsvc/{agentsvcid}/details")
    fun getDorraToDetail(
        @Path("uin") uin: String,
        @Path("agentsvcid") agentSvcId: String
    ): Observable<CommonResponse<DorraToDetailData>>
}
