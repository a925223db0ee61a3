/*
 * Uploads a JPEG image to a category path, and a connect log file together with Int query
 * parameters. Each is sent as a raw File body tagged with a content type header, and both return
 * OssData. Retrofit can send a File body only if the client registers a converter that accepts
 * File.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.user.OssData
import io.reactivex.Observable
import java.io.File
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 上传文件 API / Upload File API
 */
interface UploadApi {

    @POST("/v1/mma/connect/oss/{categoryid}")
    @Headers("YY-Android-Internal-Request-Raw-Content-Type:image/jpeg")
    fun uploadImage(
        @Path("categoryid") category: String,
        @Body image: File
    ): Observable<CommonResponse<OssData>>

    @POST("/v1/mma/connect/oss/connectlog")
    @Headers("YY-Android-Internal-Request-Raw-Content-Type:application/octet-stream")
    fun uploadConnectLog(
        @Body file: File,
        @QueryMap params: Map<String, Int>
    ): Observable<CommonResponse<OssData>>

}
