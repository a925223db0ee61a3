/*
 * Reads a client's personal info and change service history, both keyed by mmaclientid. It also
 * reads the esub base URL, which takes no identifier.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.setting.ChangeHistoryResponse
import com.soltalio.yflink.network.model.setting.EsubBaseUrlResponse
import com.soltalio.yflink.network.model.setting.PersonalInfoResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 设置页面 API / Setting Page API
 */
interface SettingApi {

    @GET("/v1/mma/connect/clients/{mmaclientid}/personalinfo")
    fun getPersonalInfo(
        @Path("mmaclientid") mmaClientId: String
    ): Observable<CommonResponse<PersonalInfoResponse>>

    /**
     * The query map values are Int, which is final once boxed, so no wildcard suppression is
     * needed.
     */
    @GET("/v1/mma/connect/clients/{mmaclientid}/changesvcs")
    fun getChangeHistory(
        @Path("mmaclientid") mmaClientId: String,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<ChangeHistoryResponse>>

    @GET("/v1/mma/connect/esub/url")
    fun getEsubBaseUrl(): Observable<CommonResponse<EsubBaseUrlResponse>>
}
