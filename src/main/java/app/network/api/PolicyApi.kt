/*
 * Declares read endpoints for policies, applications, claims, consultants and eb accounts. Three
 * keys scope the paths: uin for user-level and eb calls, mmaclientid for client-level calls, and
 * the Long acctid for the eb account, so each method needs the right identifier. Only three calls
 * are POSTs with bodies: searchDoctor and the two client detail lookups. The rest are GETs, most
 * of them with an Int-valued query map.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.claim.ClaimRecordListData
import com.soltalio.yflink.network.model.myconsultant.ConsultantListData
import com.soltalio.yflink.network.model.myconsultant.ConsultantPolicyResponse
import com.soltalio.yflink.network.model.policy.ApplicationDetailData
import com.soltalio.yflink.network.model.policy.ApplicationDetailRequest
import com.soltalio.yflink.network.model.policy.EbMedicalFuncData
import com.soltalio.yflink.network.model.policy.EbMemberMenuListData
import com.soltalio.yflink.network.model.policy.EbPolicyListData
import com.soltalio.yflink.network.model.policy.EbRemaingClaimsData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorMenuData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorRequest
import com.soltalio.yflink.network.model.policy.EbWebLinkData
import com.soltalio.yflink.network.model.policy.InsuredApplyListV2Data
import com.soltalio.yflink.network.model.policy.InsuredApplyPreClientListData
import com.soltalio.yflink.network.model.policy.PolicyChangeRecordListData
import com.soltalio.yflink.network.model.policy.PolicyDetailListData
import com.soltalio.yflink.network.model.policy.PolicyDetailRequest
import com.soltalio.yflink.network.model.policy.PolicyListData
import com.soltalio.yflink.network.model.policy.PreClientApplicationDetailData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 保单 API / Policy API
 */
interface PolicyApi {

    /**
     * uin is typed Int here, unlike the String uin of every other method in this interface;
     * Retrofit writes its decimal text into the path.
     */
    @GET("/v1/mma/connect/users/{uin}/policies")
    fun getPreClientPolicies(
        @Path("uin") uin: Int,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<InsuredApplyPreClientListData>>

    /**
     * The eb calls share the users/{uin}/eb/{acctid} prefix. acctId is a Long and goes into the
     * path as its decimal text.
     */
    @GET("/v1/mma/connect/users/{uin}/eb/{acctid}/searchdoctormenu")
    fun getSearchDoctorMenu(
        @Path("uin") uin: String,
        @Path("acctid") acctId: Long
    ): Observable<CommonResponse<EbSearchDoctorMenuData>>

    /**
     * Uses the same eb account prefix as the menu call, but posts the search criteria as the
     * request body through the client's body converter.
     */
    @POST("/v1/mma/connect/users/{uin}/eb/{acctid}/searchdoctor")
    fun searchDoctor(
        @Path("uin") uin: String,
        @Path("acctid") acctId: Long,
        @Body body: EbSearchDoctorRequest
    ): Observable<CommonResponse<EbSearchDoctorData>>

    /**
     * Needs the eb account in the path and, in addition, a client id sent as the clientid query
     * parameter.
     */
    @GET("/v1/mma/connect/users/{uin}/eb/{acctid}/medicalfunc")
    fun getMedicalFunc(
        @Path("uin") uin: String,
        @Path("acctid") acctId: Long,
        @Query("clientid") clientId: String
    ): Observable<CommonResponse<EbMedicalFuncData>>

    /**
     * The Int map becomes query parameters; Retrofit throws if the map holds a null key or value.
     */
    @GET("/v1/mma/connect/users/{uin}/eb/{acctid}/claimmenbers")
    fun getClaimMembers(
        @Path("uin") uin: String,
        @Path("acctid") acctId: Long,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<EbMemberMenuListData>>

    /**
     * Posts a request body to fetch application details for a client. It pairs with
     * getPolicyDetails, which uses the same client prefix and the same POST-with-body shape.
     */
    @POST(" /v1/mma/connect/clients/{mmaclientid}/applications/details")
    fun getApplicationDetails(
        @Path("mmaclientid") mmaClientId: String,
        @Body request: ApplicationDetailRequest
    ): Observable<CommonResponse<ApplicationDetailData>>

    @POST("/v1/mma/connect/clients/{mmaclientid}/policies/details")
    fun getPolicyDetails(
        @Path("mmaclientid") mmaClientId: String,
        @Body request: PolicyDetailRequest
    ): Observable<CommonResponse<PolicyDetailListData>>

    /**
     * Fetches one pre-client application by its string id under the user path; it is the detail
     * counterpart of getPreClientPolicies.
     */
    @GET("/v1/mma/connect/users/{uin}/policies/{policyappid}")
    fun getPreClientApplicationDetail(
        @Path("uin") uin: String,
        @Path("policyappid") policyAppId: String
    ): Observable<CommonResponse<PreClientApplicationDetailData>>

    /**
     * Uses the v2 prefix, unlike every other call in this interface.
     */
    @GET("/v2/mma/connect/clients/{mmaclientid}/applications")
    fun getInsuredApplications(
        @Path("mmaclientid") mmaClientId: String,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<InsuredApplyListV2Data>>

    @GET("/v1/mma/connect/users/{uin}/eb/{acctid}/policydetail")
    fun getEbPolicy(
        @Path("uin") uin: String,
        @Path("acctid") acctId: Long
    ): Observable<CommonResponse<EbPolicyListData>>

    /**
     * The query map is Any-valued, so JvmSuppressWildcards stops Kotlin from writing a wildcard
     * value type that Retrofit would reject when building the call.
     */
    @GET("/v1/mma/connect/users/{uin}/eb/{acctid}/remaingclaims")
    fun getRemainingClaims(
        @Path("uin") uin: String,
        @Path("acctid") acctId: Long,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<CommonResponse<EbRemaingClaimsData>>

    /**
     * Both keys are path segments: the client id and one agent code.
     */
    @GET("/v1/mma/connect/clients/{mmaclientid}/agents/{agentcode}/agentsvcs")
    fun getConsultantPolicy(
        @Path("mmaclientid") mmaClientId: String,
        @Path("agentcode") agentCode: String
    ): Observable<CommonResponse<ConsultantPolicyResponse>>

    @GET("/v1/mma/connect/clients/{mmaclientid}/policies/history")
    fun getPolicyChangeHistory(
        @Path("mmaclientid") mmaClientId: String,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<PolicyChangeRecordListData>>

    @GET("/v1/mma/connect/users/{uin}/eb/{acctid}/weblink")
    fun getEbWebLink(
        @Path("uin") uin: String,
        @Path("acctid") acctId: Long
    ): Observable<CommonResponse<EbWebLinkData>>

    /**
     * The client-level list calls (policies, consultants, claims and change history) share one
     * shape: a client id path segment plus an Int query map.
     */
    @GET("/v1/mma/connect/clients/{mmaclientid}/policies")
    fun getPolicies(
        @Path("mmaclientid") mmaClientId: String,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<PolicyListData>>

    @GET("/v1/mma/connect/clients/{mmaclientid}/agents")
    fun getConsultants(
        @Path("mmaclientid") mmaClientId: String,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<ConsultantListData>>

    @GET("/v1/mma/connect/clients/{mmaclientid}/claims")
    fun getClaims(
        @Path("mmaclientid") mmaClientId: String,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<ClaimRecordListData>>

}
