/*
 * Downloads bytes from a full URL supplied on each call. Streaming stops Retrofit from buffering
 * the whole body in memory, so the caller must read and close the ResponseBody itself.
 */
package app.network.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 原始内容下载接口 / Raw Content API
 *
 * 直接返回 ResponseBody，用于二进制资源。
 */
interface RawContentApi {

    @Streaming
    @GET
    @Headers("YY-Android-Internal-Response-Raw-Content-Type:application/octet-stream")
    fun downloadRawContent(@Url url: String): Observable<ResponseBody>
}
