/*
 * Posts trade operations: changing direct promotion, submitting a consultant service, refreshing
 * and updating its e-payment, and paying a premium. Every method takes a nullable TradeCertificate
 * as the trade certificate header. Retrofit leaves the header out when the value is null.
 * Otherwise it turns the object into a string through the client's string converter, falling back
 * to toString.
 */
package app.network.api

import app.http.converter.TradeCertificate
import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.dorrato.SubmitConsultantData
import com.soltalio.yflink.network.model.dorrato.SubmitDorraToRequest
import com.soltalio.yflink.network.model.payment.PaymentInfoData
import com.soltalio.yflink.network.model.paymentservice.PremiumPayRequest
import com.soltalio.yflink.network.model.setting.ChangeDirectPromotionRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST

/**
 * 交易凭证 API / Trade Certificate API
 *
 * 交易凭证通过 YY-Android-Internal-Trade-Certificate 请求头携带。
 */
interface TransactionApi {

    /**
     * Scoped by client id, while the other four calls in this interface are scoped by uin.
     */
    @POST("/v1/mma/connect/clients/{mmaclientid}/directmarketingauth/change")
    fun changeDirectPromotion(
        @Header("YY-Android-Internal-Trade-Certificate") tradeCert: TradeCertificate?,
        @Path("mmaclientid") mmaClientId: String,
        @Body request: ChangeDirectPromotionRequest
    ): Observable<CommonResponse<EmptyData>>

    /**
     * submitDorraTo, refreshEpayment and updateEpayment share the agentsvc/{agentsvcid} path. The
     * two e-payment calls extend it, and updateEpayment identifies the e-payment by an Int path
     * id.
     */
    @POST("/v1/mma/connect/users/{uin}/agentsvc/{agentsvcid}")
    fun submitDorraTo(
        @Header("YY-Android-Internal-Trade-Certificate") tradeCert: TradeCertificate?,
        @Path("uin") uin: String,
        @Path("agentsvcid") agentSvcId: String,
        @Body request: SubmitDorraToRequest
    ): Observable<CommonResponse<SubmitConsultantData>>

    /**
     * The body is a plain string map, unlike the typed request in submitDorraTo.
     */
    @POST("/v1/mma/connect/users/{uin}/agentsvc/{agentsvcid}/epayment/refresh")
    fun refreshEpayment(
        @Header("YY-Android-Internal-Trade-Certificate") tradeCert: TradeCertificate?,
        @Path("uin") uin: String,
        @Path("agentsvcid") agentSvcId: String,
        @Body body: Map<String, String>
    ): Observable<CommonResponse<SubmitConsultantData>>

    @POST("/v1/mma/connect/users/{uin}/agentsvc/{agentsvcid}/epayment/{epaymentid}")
    fun updateEpayment(
        @Header("YY-Android-Internal-Trade-Certificate") tradeCert: TradeCertificate?,
        @Path("uin") uin: String,
        @Path("agentsvcid") agentSvcId: String,
        @Path("epaymentid") epaymentId: Int
    ): Observable<CommonResponse<EmptyData>>

    /**
     * 保费缴纳 / Premium Payment
     */
    @POST("/v1/mma/connect/users/{uin}/policies/{policyno}/premium/pay")
    fun payPremium(
        @Header("YY-Android-Internal-Trade-Certificate") tradeCert: TradeCertificate?,
        @Path("uin") uin: String,
        @Path("policyno") policyNo: String,
        @Body request: PremiumPayRequest
    ): Observable<CommonResponse<PaymentInfoData>>

}
