/*
 * Builds and sends the user service-config request and turns a token payload into an AuthToken.
 * fetchServiceConfig reads the current bind request from AccountSessionManager and turns it into
 * request parameters. It then asks the account provider for the user's functions and wraps the
 * call with RxUtils.mapResponse and applySchedulers. Logging hooks for subscribe, success and
 * error are attached last. The remaining functions only write log lines at verbose or info level.
 */
package app.network.service

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.logging.Log2
import app.rx.RxUtils
import app.service.catalog.AuthToken
import com.soltalio.yflink.network.model.account.MassMutualTokenData
import com.soltalio.yflink.network.model.account.ServiceConfigData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable

object AccountRequests {
    fun fetchServiceConfig(type: String): Observable<ServiceConfigData> {
        val sharedInstance = AccountSessionManager.getInstance()
        // The bind request is read only after the provider has saved its users.
        sharedInstance.accountProvider.saveUsers()
        val bindRequest = sharedInstance.getBindRequest()
        // Without a bind request, both values fall back to -1. For example, businesstype is then
        // sent as -1 and acctid is left out, because -1 is not 1, 2 or 3.
        val bindType = bindRequest?.bindType ?: -1
        val acctId = bindRequest?.acctId ?: (-1)
        val params = HashMap<String,Any>()
        params["type"] = type
        params["businesstype"] = bindType
        // The account id is only sent for bound business types
        if (bindType == 1 || bindType == 2 || bindType == 3) {
            params["acctid"] = acctId
        }
        val accountProvider = ServiceProviders.getAccountProvider()
        val uin = AccountSessionManager.getInstance().userId()
        // The hooks sit outside the mapping and scheduler wrappers, so doOnNext sees the mapped
        // ServiceConfigData and doOnError sees a failure from any stage. Errors are only logged
        // and still reach the subscriber.
        return RxUtils.applySchedulers(RxUtils.mapResponse(accountProvider.getUserFunctions(uin,params)))
            .doOnSubscribe { disposable: Disposable ->
                logServiceConfigStart(
                    type, disposable
                )
            }
            .doOnNext { data: ServiceConfigData ->
                onServiceConfigSuccess(
                    data
                )
            }
            .doOnError { e: Throwable ->
                onServiceConfigError(
                    e
                )
            }
    }

    private fun onServiceConfigError(e: Throwable) {
        Log2.info(" get user service config failed, error = $e")
    }


    private fun logServiceConfigStart(type: String, disposable: Disposable) {
        Log2.verbose("start to get service config, type = $type")
    }

    private fun onServiceConfigSuccess(data: ServiceConfigData) {
        Log2.verbose("get user service config success")
    }


    fun fetchMassMutualToken(massMutualTokenData: MassMutualTokenData): ObservableSource<AuthToken> {
        val token = massMutualTokenData.token
        val until = massMutualTokenData.until

        // A null or empty token yields RxUtils.empty() instead of an AuthToken. Otherwise a
        // missing expiry becomes an empty string: token "abc" with until null gives
        // AuthToken("abc", "").
        return if (token == null || token.isEmpty()) {
            RxUtils.empty()
        } else Observable.just(AuthToken(token, until ?: ""))

    }

    fun  logMassMutualTokenStart(disposable: Disposable) {
        Log2.verbose("start to get mass mutual token")
    }

    fun onMassMutualTokenSuccess(message: AuthToken) {
        Log2.verbose(" get mass mutual token success")
    }

    fun  onMassMutualTokenError(e: Throwable) {
        Log2.info("get mass mutual token failed, error = $e")
    }

}
