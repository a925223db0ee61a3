package app.account.session

import app.http.NetworkClient

/** The app's Retrofit factory (NetworkClient.createRetrofit) on the configured client. */
object AppHttpService {
    @JvmStatic
    fun instance(): NetworkClient = NetworkConfig.client
}
