/*
 * Looks up the payment methods for one policy of a client, and reads the status of a payment by
 * its numeric id.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.payment.PaymentMethodsData
import com.soltalio.yflink.network.model.payment.PaymentStatusData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 支付相关 API
 */
interface PaymentApi {

    /**
     * type is sent as an Int query parameter. The trailing comma after it is legal in Kotlin
     * parameter lists.
     */
    @GET("/v1/mma/connect/clients/{mmaclientid}/policies/{policyno}/payment/method")
    fun getPaymentMethods(
        @Path("mmaclientid") mmaClientId: String,
        @Path("policyno") policyNo: String,
        @Query("type") type: Int,
    ): Observable<CommonResponse<PaymentMethodsData>>

    @GET("/v1/mma/connect/payment/status/{id}")
    fun getPaymentStatus(@Path("id") id: Int): Observable<CommonResponse<PaymentStatusData>>
}
