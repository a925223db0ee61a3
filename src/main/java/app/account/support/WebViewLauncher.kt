package app.account.support

import android.app.Activity
import android.content.Context
import app.account.session.AccountSessionManager
import app.locale.JsonUtil
import app.locale.LocaleUtils2
import app.util.DateFormatter
import com.soltalio.yflink.network.model.account.MassMutualWebRequest
import com.soltalio.yflink.network.model.account.MpfMassMutualWebRequest
import router.interceptor.Router

object WebViewLauncher {

    fun openWebView(context: Context, url: String, isTop: Boolean,
                    title: String ) {
        // Routing needs an Activity; with any other context, such as an application context, the
        // call does nothing.
        val activity = context as? Activity
        if (activity != null) {
            // need_intercept is always false here, and canShare mirrors isTop.
            Router.route(
                activity, 0,
                DateFormatter.composeUrlWithQuery(
                    "cnp://mmaWeb", "",
                    mapOf(
                        "method" to "GET",
                        "url" to url,
                        "need_intercept" to false,
                        "canShare" to isTop,
                        "title" to title
                    )
                ),
                null
            )
        }
    }

    /**
     * Serializes the web request for the current session type; guest sessions get an empty string.
     * The result is url-encoded when [urlEncode] is true.
     */
    fun buildRequestUrl(token: String, urlEncode: Boolean): String {
        // Membership is checked before login, so a member gets the MPF request even when
        // isLoggedIn is false; the order of these branches decides the payload.
        var requestUrl = if (AccountSessionManager.session.isMpfMember()) {
            var policyNo: String = AccountSessionManager.session.getCurrentAccount()?.businessClientId ?: ""
            var idCard: String = AccountSessionManager.session.getCurrentAccount()?.accountId ?: ""
            var language: String = LocaleUtils2.getExternalLanguageTag()
            JsonUtil.toJson(
                MpfMassMutualWebRequest(
                    policyNo,
                    idCard,
                    language,
                    token,
                    "mpf_clients_webview"
                )
            ) ?: ""
        } else if (!AccountSessionManager.session.isLoggedIn()) {
            ""
        } else if (AccountSessionManager.session.isMpfAccountLinked()) {
            // A linked MPF account gets the same request as a member, and missing account fields
            // fall back to empty strings.
            var policyNo: String = AccountSessionManager.session.getCurrentAccount()?.businessClientId ?: ""
            var idCard: String = AccountSessionManager.session.getCurrentAccount()?.accountId ?: ""
            var language: String = LocaleUtils2.getExternalLanguageTag()
            JsonUtil.toJson(
                MpfMassMutualWebRequest(
                    policyNo,
                    idCard,
                    language,
                    token,
                    "mpf_clients_webview"
                )
            ) ?: ""
        } else {
            // Other logged-in users get the shorter request keyed by mmaClientId, with no idCard
            // field.
            var policyNo: String = AccountSessionManager.session.getCurrentAccount()?.mmaClientId ?: ""
            var language: String = LocaleUtils2.getExternalLanguageTag()
            JsonUtil.toJson(
                MassMutualWebRequest(
                    policyNo,
                    language,
                    token,
                    "clients_webview"
                )
            ) ?: ""
        }
        if (urlEncode) {
            // Encodes the whole JSON with UTF-8 form encoding, so {"a":1} becomes
            // %7B%22a%22%3A1%7D and spaces become +; an empty string stays empty.
            requestUrl = java.net.URLEncoder.encode(requestUrl, "UTF-8")
        }
        return requestUrl
    }
}
