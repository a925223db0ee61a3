package app.account.session

import app.http.NetworkClient
import app.init.BaseApplication

/**
 * The app's HTTP client settings (asset network/http.properties, see NetworkClient.fromSettings) and its base URL
 * (ServerUrlConfig, asset serverList/<env>.json). Replies that carry a session code reach
 * AccountSessionManager.handleEventCode.
 */
class NetworkConfig private constructor(val networkClient: NetworkClient) {
    /** Body encryption is off (the forbidEncrypt switch). */
    val forbidEncrypt: Boolean
        get() = networkClient.forbidEncrypt

    /** Requests are signed (the enableSignature switch). */
    val enableSignature: Boolean
        get() = networkClient.enableSignature

    companion object companion {
        private val instance: NetworkConfig by lazy {
            val context = BaseApplication.getAppContext()
            val client = NetworkClient.fromSettings(context, NetworkClient.loadSettings(context))
            client.certificate = NetworkClient.Certificate { _, json, code ->
                val value = code?.toIntOrNull()
                if (value != null && value != 0) {
                    AccountSessionManager.getInstance().handleEventCode(value, json?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject)
                }
            }
            NetworkConfig(client)
        }

        @JvmStatic
        fun instance(): NetworkConfig = instance

        val client: NetworkClient
            get() = instance.networkClient

        fun getNetworkClient(): NetworkClient = instance.networkClient

        @JvmStatic
        fun getBaseUrl(): String = ServerUrlConfig.getInstance().getCommonUrl()
    }
}
