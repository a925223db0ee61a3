/*
 * Shows a chain of agreements one at a time in a WebView and records each acceptance. onCreate
 * reads the agreement list from the intent, keeps the first as the view model's current agreement
 * and url, stores the rest as unread, and loads the page. Agreeing passes the current agreement to
 * updateAgreement, then either finishes with RESULT_OK or routes to this same activity path with
 * the remaining list. Disagreeing, or pressing back with no WebView history, opens an exit
 * confirmation dialog.
 */
package com.soltalio.yflink.module.account.controller

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.empty.EmptyStateViews
import app.platform.mobile.module.account.R
import app.account.activity.TCAgreementRouteAction
import app.account.activity.TcAgreementCancelAction
import app.account.activity.TcAgreementOkAction
import app.account.activity.TcAgreementWebChromeClient
import app.account.activity.TcAgreementWebViewClient
import app.account.login.AccountSelectionViewModel as AgreementViewModel
import app.ui.toolbar.ToolbarActivity
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel as Agreement
import app.route.hooks.TaskRouter
import app.account.session.CommonDialogs
import app.account.session.AccountSessionManager as UserSession
import app.webbridge.WebViewBridge
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.util.AppUtils
import app.logging.Log2
import java.util.Objects

@Route(path = "/account/TCAgreementActivity")
class TCAgreementActivity : ToolbarActivity() {
    private val agreementViewModel by lazy { ViewModelProvider(this)[AgreementViewModel::class.java] }

    override fun onBackPressed() {
        val wvArticle = findViewById<WebView>(R.id.web_view_reader)
        // Back first walks the WebView's own history, so links followed inside an agreement return
        // to the previous page; the exit dialog appears only when there is no history left.
        if (wvArticle != null && wvArticle.canGoBack()) {
            findViewById<WebView>(R.id.web_view_reader)?.goBack()
        } else {
            CommonDialogs.showExitConfirmDialog(this).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_tc_agreement)

        setApplicationToolbar(R.id.toolbar_tc).apply {
            imageButton.visibility = View.GONE
            showBottomLine()
        }

        // 设置webView的显示
        val webSettings = findViewById<WebView>(R.id.web_view_reader).settings
        //调整到页面宽度
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //开启缩放功能
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.displayZoomControls = false

        val webView = findViewById<WebView>(R.id.web_view_reader)
        val chromeClient = TcAgreementWebChromeClient(this@TCAgreementActivity)
        val bizListener = TcAgreementWebViewClient(this@TCAgreementActivity)
        // requireNonNull throws a NullPointerException carrying the given message, so a missing
        // WebView fails here rather than inside the bridge.
        Objects.requireNonNull(webView, "WebView should not be null")
        Objects.requireNonNull(bizListener, "JockeyBizListener should not be null")
        WebViewBridge(
                webView,
                chromeClient,
                bizListener,
                DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->

                    onDownloadStart(this@TCAgreementActivity, url, userAgent, contentDisposition, mimetype, contentLength)
                },
                false
        )

        findViewById<FailedLoadingEmptyLayout>(R.id.fle_page_status).also { layout ->
            layout.setLoadingView(FrameLayout(this).apply {
                // The loading view is a full-size frame filled with one color that covers the page
                // while it loads.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundColor(ContextCompat.getColor(this@TCAgreementActivity, R.color.resources_color_ff))
            })
        }

        findViewById<FailedLoadingEmptyLayout>(R.id.fle_page_status).also { layout -> layout.setFailedView(EmptyStateViews.createFailedView(this)) }
        // Retry reloads the url held in the view model, which onCreate set from the first
        // agreement.
        findViewById<FailedLoadingEmptyLayout>(R.id.fle_page_status).bindReloadButton(R.id.btn_retry) {
            loadAgreementUrl(agreementViewModel.url)
        }

        findViewById<RoundTextView>(R.id.rtv_agreement_disagree).setOnClickListener { view ->
            CommonDialogs.showExitConfirmDialog(this@TCAgreementActivity).show()
        }
        findViewById<RoundTextView>(R.id.rtv_agreement_agree).setOnClickListener { view ->
            agreementViewModel.apply {
                val finishAction = {
                    setResult(RESULT_OK)
                    finish()
                }
                // Instead of advancing in place, the remaining agreements go to
                // TCAgreementRouteAction for a new launch of this same route, with success and
                // cancel actions built around this activity.
                val nextAction = { left: ArrayList<Agreement> ->
                    TaskRouter.navigateActivityWithCallbacks(
                        activity = this@TCAgreementActivity,
                        path = "/account/TCAgreementActivity",
                        block = TCAgreementRouteAction(left, this@TCAgreementActivity),
                        onSuccess = TcAgreementOkAction(this@TCAgreementActivity),
                        onCanceled = TcAgreementCancelAction(this@TCAgreementActivity)
                    )
                }
                // updateAgreement runs before the branch below, so the current agreement is
                // recorded whether or not more remain.
                UserSession.getInstance().let { session ->
                    session.accountProvider.updateAgreement(agreementModel)

                    // finishAction returns Unit, which is never null, so the elvis branch runs
                    // only for a non-empty list. For example, three agreements in the intent leave
                    // two here on the first screen, so agreeing routes on with those two.
                    noReadAgreementList.takeIf { it.isEmpty() }?.let {
                        finishAction()
                    } ?: let {
                        nextAction(noReadAgreementList)
                    }
                }
            }
        }

        val left = intent.getParcelableArrayListExtra<Agreement>("user_agreement_model")
        val first = left?.firstOrNull()
        // Every agreement after the first one is still to be read
        agreementViewModel.also { vm -> vm.noReadAgreementList = if (left != null) ArrayList<Agreement>(left.drop(1)) else ArrayList() }
        first?.let { model ->
            agreementViewModel.also { vm -> vm.agreementModel = model }
            agreementViewModel.also { vm -> vm.url = model.url }

            // buttons == 1 shows accept and decline choices; any other value shows a single
            // acknowledgement button and hides the decline button.
            if (model.buttons == 1) {
                findViewById<RoundTextView>(R.id.rtv_agreement_agree).setText(R.string.resources_text_read_and_agree)
                findViewById<RoundTextView>(R.id.rtv_agreement_disagree).setText(R.string.resources_text_disagree)
                findViewById<RoundTextView>(R.id.rtv_agreement_disagree).visibility = View.VISIBLE
            } else {
                findViewById<RoundTextView>(R.id.rtv_agreement_agree).setText(R.string.resources_text_got_it)
                findViewById<RoundTextView>(R.id.rtv_agreement_disagree).visibility = View.GONE
            }

            loadAgreementUrl(agreementViewModel.url)
        } ?: let {
            Log2.info("agreement model is null")
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.web_view_reader)?.destroy()
    }

    companion object {
        private fun onDownloadStart(activity: TCAgreementActivity, url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
            Log2.verbose("start download, url: $url, contentDisposition: $contentDisposition, mimeType: $mimetype, contentLength: $contentLength")
            AppUtils.openInBrowser(activity, url)
        }
    }

    /**
     * Turns on both the progress bar and the status layout's loading state before the request
     * starts; nothing in this method turns them off.
     */
    fun loadAgreementUrl(url: String) {
        findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
        findViewById<FailedLoadingEmptyLayout>(R.id.fle_page_status).showLoading()
        findViewById<WebView>(R.id.web_view_reader).loadUrl(url)
    }
}
