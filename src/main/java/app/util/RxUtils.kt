package app.util

import app.account.session.NetworkConfig
import app.http.NetworkClient

/** Builds the Retrofit service of an API interface on the app's base URL over the client of chain type. */
object RxUtils {
    @JvmStatic
    fun createProxy(client: NetworkClient, type: Int, service: Class<*>, name: String): Any =
        client.create(NetworkConfig.getBaseUrl(), type, service)
}
