package app.trade.api

import app.trade.model.TelleTroRequest
import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.EmptyData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The eKYC submit call of the app's backend (ServiceProviders.ekycProvider): sends the captured
 * card data for the reference number the web page gave.
 */
interface EkycApi {

    @POST("/v1/mma/connect/ekyc/{refno}/submit")
    fun submitEkyc(@Path("refno") refNo: String, @Body request: TelleTroRequest): Observable<CommonResponse<EmptyData>>
}
