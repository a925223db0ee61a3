/*
 * Opens a web page or a PDF from a URL template passed in the intent, fetching an access token
 * first when the page needs one. onCreate fills the {0} slot with the language tag, decides
 * whether a token is needed and builds a Single that yields an Optional token. resolveSourceUrl
 * then puts the token into the URL and checks its content type off the main thread.
 * openPdfOrWebPage routes to the PDF screen or to MassMutualWebActivity, and any failure goes to
 * showNetworkError. Both the success paths and the error handler finish this activity, and the
 * shared disposables are cleared on back and on destroy.
 */
package com.soltalio.yflink.module.middleware.common.controller

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.common.base.Optional
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.service.catalog.AuthToken
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.account.support.WebViewLauncher
import app.divider.AppToast
import app.locale.LocaleUtils2
import app.network.response.ApiException
import app.rx.RxUtils
import app.network.service.AccountRequests
import app.resources.drawable3.R
import app.route.hooks.NoOpNavigationCallback
import app.route.hooks.TaskRouter
import app.storage2.ContentTypeResolver
import app.ui.toolbar.ToolbarActivity
import kotlin.jvm.internal.Ref

@Route(path = "/middleware/MassMutualWebDispatchActivity")
class MassMutualWebDispatchActivity : ToolbarActivity() {
    /**
     * Holds the token and content-type pipeline, so leaving through back or destroy disposes any
     * request still running before its callback can open another screen.
     */
    private val disposables = CompositeDisposable()

    override fun onBackPressed() {
        disposables.clear()
        super.onBackPressed()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.middleware_activity_mass_mutual_web_dispatch)
        setApplicationToolbar(R.id.custom_toolbar)
        // Kept in a Ref.ObjectRef so the extension functions below can read the template; after
        // the {0} step it still holds any {1} placeholder, which openPdfOrWebPage fills again for
        // the web page.
        val url = Ref.ObjectRef<String>().apply { element = intent.getStringExtra("web.url") ?: "" }
        val param = intent.getStringExtra("WEB_PARAM") ?: ""
        val webViewIsGet = intent.getBooleanExtra("METHOD_IS_GET", false)
        val switchShowShareBtn = intent.getBooleanExtra("show_share_button", false)
        val titleName = intent.getStringExtra("title") ?: ""
        url.element = url.element.replace("{0}", LocaleUtils2.getExternalLanguageTag())
        // A token is fetched when the template has a {1} slot or the page is loaded by POST
        // (METHOD_IS_GET false); a GET URL without {1} goes straight on with an absent token.
        val needRequest = url.element.contains("{1}") || webViewIsGet.not()
        val tokenSource: Single<Optional<AuthToken>> = if (needRequest) { // 需要请求密钥
            val masterToken: String
            val loginEntity = AccountSessionManager.getInstance().getCurrentAccount()
            masterToken = if (AccountSessionManager.getInstance().isStatusZero()) { // mma mode: an insurance account (bind type 0)
                loginEntity?.mmaClientId ?: ""
            } else {
                // A missing account or an acctId of -1 gives an empty masterToken, which fails the
                // request below.
                loginEntity?.acctId?.takeIf { it != -1L }?.toString().orEmpty()
            }

            val businessType = AccountSessionManager.getInstance().getBusinessType()
            val mpfAccountId = AccountSessionManager.getInstance().getDisplayAccountId()
            val params = HashMap<String, Any>()
            params["businesstype"] = businessType
            // mpfaccountid is sent only when a display account id exists, while businesstype is
            // always sent.
            if (mpfAccountId.isNotEmpty()) {
                params["mpfaccountid"] = mpfAccountId
            }
            (if (masterToken.isEmpty()) {
                // An empty masterToken fails without a network call; as it is no ApiException,
                // showNetworkError shows the generic toast and closes the screen.
                Single.error<AuthToken>(Throwable("user not bind"))
            } else {
                // Fetches an H5 token for the account and passes it through fetchMassMutualToken;
                // singleOrError keeps exactly one result and fails on none or several, and the
                // hooks log start, success and error.
                RxUtils.mapResponse(RxUtils.applySchedulers(ServiceProviders
                    .busPasswordEncryptProvider
                    .getMmaH5Token(masterToken, params)))
                    .flatMap(AccountRequests::fetchMassMutualToken)
                    .singleOrError()
                    .doOnSubscribe(AccountRequests::logMassMutualTokenStart)
                    .doOnSuccess(AccountRequests::onMassMutualTokenSuccess)
                    .doOnError(AccountRequests::onMassMutualTokenError)
            }).map { wrapMassToken(it) }
        } else {
            // Pages that need no token continue with an absent Optional, so resolveSourceUrl
            // leaves the URL unchanged.
            Single.just(Optional.fromNullable<AuthToken>(null))
        }
        disposables.add(tokenSource
            .flatMap { url.resolveSourceUrl(it) } // 内容类型决断(PDF)
            .subscribe({
                url.openPdfOrWebPage(titleName, param, webViewIsGet, switchShowShareBtn, it)
            }, {
                this.showNetworkError(it)
            })
        )
    }

    @SuppressLint("CheckResult") private fun Ref.ObjectRef<String>.resolveSourceUrl(optional: Optional<AuthToken>): Single<Triple<Optional<AuthToken>, String, String>> {
        // With no token, any {1} slot stays in the URL used for the content-type check.
        val token = optional.orNull()?.token
        val sourceUrl = if (token == null) {
            this.element
        } else {
            this.element.replace("{1}", WebViewLauncher.buildRequestUrl(token, true))
        }
        // ref starts as the URL being checked and is passed to both the resolver and its fallback.
        val ref = Ref.ObjectRef<String>().also { it.element = sourceUrl }
        // The check runs on the io scheduler, and a failure is turned into a fallback result, so a
        // failed check still yields a URL and content type instead of an error.
        val connector = Single.fromCallable { ContentTypeResolver.resolveContentType(sourceUrl, ref) }
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorReturn { ContentTypeResolver.fallbackContentType(ref, it) }
        // Waits 100 ms before emitting, then pairs the resolver's URL (second) and content type
        // (third) with the original token (first).
        return connector.delay(100, TimeUnit.MILLISECONDS)
            .map { Triple(optional, it.first, it.second) }
    }

    /**
     * For a PDF the resolved URL is shown in the PDF screen; any other type opens the web screen
     * from the stored template rather than from the resolved URL.
     */
    private fun Ref.ObjectRef<String>.openPdfOrWebPage(title: String, data: String, methodIsGet: Boolean, switchShowShareButton: Boolean, resolved: Triple<Optional<AuthToken>, String, String>) {
        if ("application/pdf" == resolved.third) {
            TaskRouter.routeTo(this@MassMutualWebDispatchActivity, "/middleware/YFPDFActivity", {
                withString("pdf_name", title)
                withString("pdf_url", resolved.second)
                withBoolean("show_share_button", switchShowShareButton)
                withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(this@MassMutualWebDispatchActivity, R.anim.resources_anim_none_action, R.anim.resources_anim_none_action))
            }, navCallback = object : NoOpNavigationCallback() {
                // This screen closes only once the route to the PDF screen has arrived.
                override fun onArrival(postcard: Postcard?) {
                    this@MassMutualWebDispatchActivity.finish()
                }
            })
        } else {
            val intent = Intent(this@MassMutualWebDispatchActivity, MassMutualWebActivity::class.java)
            // 判断标识符
            if (element.contains("{1}")) { // 加密的Token
                // The web screen gets the template with the token filled in the same way as in
                // resolveSourceUrl, using an empty string if no token was fetched.
                val realUrl = element.replace("{1}", WebViewLauncher.buildRequestUrl(resolved.first.orNull()?.token ?: "", true))
                intent.putExtra("web.url", realUrl)
            } else {
                intent.putExtra("web.url", element)
            }

            intent.putExtra("WEB_PARAM", data)
            intent.putExtra("METHOD_IS_GET", methodIsGet)
            // The raw token is also passed on its own as MASS_TOKEN, empty when none was fetched.
            intent.putExtra("MASS_TOKEN", resolved.first.orNull()?.token ?: "")
            intent.putExtra("show_share_button", switchShowShareButton)
            intent.putExtra("title", title)
            startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this@MassMutualWebDispatchActivity, R.anim.resources_anim_none_action, R.anim.resources_anim_none_action).toBundle())
            finish()
        }
    }

    private fun showNetworkError(error: Throwable) {
        // Errors that are not ApiException, such as the "user not bind" failure, always get the
        // generic toast.
        if (error !is ApiException) {
            AppToast.makeNeutral(this, getString(R.string.resources_text_network_exception_and_retry)).show()
        } else if (error.code.let { it == 200009 || it == 200010 || it == 200016 || it == 200026 || it == 1891 || it == 1876 || it == 200414 || it == 1895 || it == 200415 }) {
            // these codes show no toast
        } else error.code?.let {
            // API errors with any other code, and those with a null code, get the same generic
            // toast.
            AppToast.makeNeutral(this, getString(R.string.resources_text_network_exception_and_retry)).show()
        } ?: AppToast.makeNeutral(this, getString(R.string.resources_text_network_exception_and_retry)).show()

        // The screen closes after every error, whether or not a toast was shown.
        finish()
    }

    companion object {
        /**
         * Wraps a fetched token as a present Optional so both branches in onCreate have the same
         * type.
         */
        private fun wrapMassToken(massToken: AuthToken): Optional<AuthToken> = Optional.of(massToken)
    }
}
