/*
 * Fetches a message overview for a user and a message list filtered by query parameters. uin is
 * sent here as a query parameter, not as a path segment as in the user-scoped calls of the other
 * APIs.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.message.MessageData
import com.soltalio.yflink.network.model.message.MessageTypeData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Query

interface MessageApi {

    @GET("/v1/mma/connect/message/overview")
    fun getMessageOverview(
        @Query("uin") uin: String
    ): Observable<CommonResponse<MessageTypeData>>

    @GET("/v1/mma/connect/message/list")
    fun getMessageList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<CommonResponse<MessageData>>
}
