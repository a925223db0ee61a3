package app.util

import app.account.session.NetworkConfig
import app.http.NetworkClient

/** Builds the Retrofit service of an API interface on the app's base URL over the client of chain type. */
object RxUtils {
    @JvmStatic
    fun createProxy(client: NetworkClient, type: Int, service: Class<*>, name: String): Any =
        client.create(NetworkConfig.getBaseUrl(), type, service)

    /** One lifting step of the 9/7 wavelet: x less coefficient times the sum of both neighbours. */
    @JvmStatic
    fun liftStep(left: Float, right: Float, coefficient: Float, x: Float): Float = x - coefficient * (left + right)
}
