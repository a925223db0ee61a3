/*
 * Declares the Retrofit endpoints for the business password of a user identified by uin: reading
 * client info, verifying, logging in, changing, resetting and setting the initial password, and
 * registering a biometrics password. It also fetches an H5 token keyed by client id. Each call
 * returns a cold RxJava Observable, so no request is sent until subscription, and each new
 * subscription sends it again. Responses come wrapped in CommonResponse.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.BiometricsPasswordRequest
import com.soltalio.yflink.network.model.account.BiometricsPasswordResponse
import com.soltalio.yflink.network.model.account.BusPasswordCheckRequest
import com.soltalio.yflink.network.model.account.BusPasswordInfoData
import com.soltalio.yflink.network.model.account.BusPasswordModifyData
import com.soltalio.yflink.network.model.account.BusPasswordModifyRequest
import com.soltalio.yflink.network.model.account.BusPasswordResetData
import com.soltalio.yflink.network.model.account.BusPasswordResetRequest
import com.soltalio.yflink.network.model.account.BusinessCheckData
import com.soltalio.yflink.network.model.account.BusinessLoginData
import com.soltalio.yflink.network.model.account.BusinessLoginRequest
import com.soltalio.yflink.network.model.account.MassMutualTokenData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Business password and account credential API
 */
interface AccountPasswordApi {

    @GET("/v1/mma/connect/users/{uin}/clients/info")
    fun getClientInfo(
        @Path("uin") uin: String
    ): Observable<CommonResponse<BusPasswordInfoData>>

    @POST("/v1/mma/connect/users/{uin}/auxiliarypasswd")
    fun setBiometricsPassword(
        @Path("uin") uin: String,
        @Body request: BiometricsPasswordRequest
    ): Observable<CommonResponse<BiometricsPasswordResponse>>

    /**
     * Verify and login both sit under sso/users/{uin}/business and differ only in the last path
     * segment and in their request and response types.
     */
    @POST("/v1/mma/connect/sso/users/{uin}/business/verify")
    fun verifyBusinessPassword(
        @Path("uin") uin: String,
        @Body request: BusPasswordCheckRequest
    ): Observable<CommonResponse<BusinessCheckData>>

    @POST("/v1/mma/connect/users/{uin}/passwd")
    fun modifyPassword(
        @Path("uin") uin: String,
        @Body request: BusPasswordModifyRequest
    ): Observable<CommonResponse<BusPasswordModifyData>>

    /**
     * Reset is the only password call on the v2 prefix; the other password calls use v1.
     */
    @POST("/v2/mma/connect/users/{uin}/passwd/reset")
    fun resetPassword(
        @Path("uin") uin: String,
        @Body request: BusPasswordResetRequest
    ): Observable<CommonResponse<BusPasswordResetData>>

    @POST("/v1/mma/connect/sso/users/{uin}/business/login")
    fun loginBusiness(
        @Path("uin") uin: String,
        @Body request: BusinessLoginRequest
    ): Observable<CommonResponse<BusinessLoginData>>

    /**
     * Keyed by client id rather than uin. The Any-valued map needs JvmSuppressWildcards, because
     * otherwise Kotlin writes a wildcard value type into the Java signature and Retrofit rejects
     * wildcard parameter types when it builds the method.
     */
    @GET("/v2/mma/connect/clients/{clientid}/mmah5tk")
    fun getMmaH5Token(
        @Path("clientid") clientId: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<CommonResponse<MassMutualTokenData>>

    /**
     * Unlike the typed requests above, the body is a plain string map, which the client's
     * registered body converter serializes.
     */
    @POST("/v1/mma/connect/users/{uin}/initialpasswd")
    fun initPassword(
        @Path("uin") uin: String,
        @Body body: Map<String, String>
    ): Observable<CommonResponse<EmptyData>>

}
