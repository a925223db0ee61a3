/*
 * Shows a chain of bind agreements one at a time in a WebView and starts account binding once the
 * last one is accepted. The intent supplies the list. The first agreement is shown, and the rest
 * are kept in the view model's noReadAgreementList. Agreeing while some remain unread opens
 * another instance of this activity with the remaining list and entry purpose 2. That instance
 * returns RESULT_OK when its own chain ends, and this instance then finishes with RESULT_OK too.
 * With nothing left unread, purpose 1 starts binding and purpose 2 just returns RESULT_OK.
 */
package com.soltalio.yflink.module.account.controller

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import app.util.AppUtils
import app.logging.Log2
import kotlinx.android.synthetic.main.account_activity_bind_precautions.*
import sdk.app.module.business.account.R
import app.account.activity.BindPrecautionsWebChromeClient
import app.account.activity.BindPrecautionsWebViewClient
import app.account.bind.FeederBindHelper
import app.account.login.AccountRecordViewModel
import app.ui.toolbar.ToolbarActivity
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel as Agreement
import app.account.session.AccountSessionManager
import app.account.support.BindAgreementCache
import app.account.activity.BindPrecautionsNavigationAction
import app.account.activity.BindPrecautionsPermissionAction
import app.account.session.CommonDialogs
import app.route.hooks.TaskRouter
import sdk.app.module.common.resources.R as ResourcesR
import app.ui.adapter.OptionItemAdapter
import app.ui.adapter.TitleItemAdapter
import app.ui.empty.EmptyStateViews
import app.ui.model.PopupItemConfig
import app.ui.model.ValueHolder
import app.webbridge.WebViewBridge

@Route(path = "/account/BindPrecautionsActivity")
class BindPrecautionsActivity : ToolbarActivity() {

    /**
     * Created lazily on first access. It is scoped to this activity, so the selected agreement,
     * URL and unread list survive configuration changes.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this).get(AccountRecordViewModel::class.java)
    }

    /**
     * -1 is used when the extra is missing. loadAgreement maps 1, 2 and 3 to "mpf", "eb" and
     * "cpf", and any other value to "common". onAgreeClicked treats only 1 as MPF.
     */
    internal var bindAccountBusinessType = -1
    /**
     * onAgreeClicked handles only 1 (start binding) and 2 (return RESULT_OK). With -1 or any other
     * value, agreeing to the last agreement does nothing.
     */
    internal var entryPurpose = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_bind_precautions)
        setApplicationToolbar(R.id.ct_bind_precautions).showBottomLine()
        // Wide viewport plus overview mode fits the page to the screen width. Pinch zoom is
        // allowed, but the on-screen zoom buttons are hidden.
        web_view_reader.settings.apply {
            this.useWideViewPort = true
            this.loadWithOverviewMode = true
            this.setSupportZoom(true)
            this.builtInZoomControls = true
            this.displayZoomControls = false
        }
        WebViewBridge(
            web_view_reader, BindPrecautionsWebChromeClient(this),
            BindPrecautionsWebViewClient(this),
            DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                onDownloadStart(
                    url,
                    userAgent,
                    contentDisposition,
                    mimetype,
                    contentLength
                )
            },
            false
        )
        // A plain full-size view coloured with resources_color_ff serves as the loading state.
        flel_page_status.setLoadingView(FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(ContextCompat.getColor(this@BindPrecautionsActivity, R.color.resources_color_ff))
        })
        flel_page_status.setFailedView(EmptyStateViews.createFailedView(this))
        // Retry goes through loadAgreement, which chooses between a server fetch and reloading the
        // current URL.
        flel_page_status.bindReloadButton(R.id.btn_retry) { loadAgreement() }

        rtv_agreement_disagree.setOnClickListener {
            onDisagreeClicked(it)
        }
        rtv_agreement_agree.setOnClickListener {
            onAgreeClicked(it)
        }
        bindAccountBusinessType =
            intent.getIntExtra("bind_account_business_type", -1)

        entryPurpose =
            intent.getIntExtra("entry_precautions_purpose", -1)

        // A missing extra gives null, which showAgreements turns into the failed state.
        showAgreements(
            intent.getParcelableArrayListExtra("user_bind_agreement_model")
        )
    }

    private fun loadAgreement() {
        // selectedAccount stays null only when showAgreements found no agreement, so only then is
        // the list fetched again. Otherwise the current page is reloaded.
        if (viewModel.selectedAccount == null) {
            //从服务端加载account协议数据
            val type = when (bindAccountBusinessType) {
                1 -> "mpf"
                2 -> "eb"
                3 -> "cpf"
                else -> "common"
            }
            val successBlock: () -> Unit = {
                showAgreements(BindAgreementCache.loadBindAgreements(type))
            }
            val errorBlock: (Throwable) -> Unit = {
                flel_page_status.showFailed()
            }
            // On success the list is read from BindAgreementCache for the same type rather than
            // taken from the emitted value, then shown as if it had come in the intent.
            AccountSessionManager.getInstance()
                .loadAgreements(type)
                .subscribe(
                    {
                        successBlock()
                    },
                    {
                        errorBlock(it)
                    }
                )
        } else {
            loadAgreementUrl(viewModel.url)
        }
    }

    private fun showAgreements(agreements: ArrayList<Agreement>?) {
        // Both a null list and an empty list give null here.
        val currentSelected = agreements?.firstOrNull()

        //第一份协议当前展示，其余协议留待后续依次阅读
        viewModel.noReadAgreementList = ArrayList(agreements?.drop(1) ?: emptyList())
        viewModel.selectedAccount = currentSelected

        if (currentSelected != null) {
            viewModel.url = currentSelected.url
            // Only buttons == 1 offers both agree and disagree. Any other value shows a single
            // "got it" button.
            if (currentSelected.buttons == 1) {
                rtv_agreement_agree.text = getString(R.string.resources_text_read_and_agree)
                rtv_agreement_disagree.text = getString(R.string.resources_text_disagree)
                rtv_agreement_disagree.visibility = View.VISIBLE
            } else {
                rtv_agreement_agree.text = getString(R.string.resources_text_got_it)
                rtv_agreement_disagree.visibility = View.GONE
            }
            loadAgreementUrl(viewModel.url)
        } else {
            Log2.info("bind agreement model is null")
            // selectedAccount is left null here, so a retry fetches from the server.
            flel_page_status.showFailed()
        }

    }

    private fun loadAgreementUrl(
        url: String
    ) {
        pb_loading.visibility = View.VISIBLE
        flel_page_status.showLoading()
        web_view_reader.loadUrl(url)
    }

    private fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        Log2.verbose(
            "start download, url: $url, contentDisposition: $contentDisposition, mimeType: $mimetype, contentLength: $contentLength"
        )
        // Downloads are not handled in the WebView. The URL is handed to an outside browser
        // instead.
        AppUtils.openInBrowser(this@BindPrecautionsActivity, url)
    }

    private fun onDisagreeClicked(view: View) {
        // Disagree behaves like back: it first steps back through the WebView history and only
        // then leaves the screen.
        onBackPressed()
    }

    private fun onAgreeClicked(view: View) {
        // An empty list means the agreement on screen is the last in the chain.
        if (viewModel.noReadAgreementList.isEmpty()) {
            when (entryPurpose) {
                1 -> {
                    if (bindAccountBusinessType == 1) {
                        // An MPF binding skips the choice dialog and goes straight to the MPF
                        // account form.
                        FeederBindHelper.navigateToPath(
                            this@BindPrecautionsActivity,
                            "/account/AddMpfAccountActivity"
                        )
                    } else {
                        //如果是非MPF添加账户进入的绑定注意事项，需要继续选择账户添加方式
                        val adapter = MultiTypeAdapter()
                        // The dialog is built before its items are set, so each item's clickAction
                        // can capture it and dismiss it before continuing.
                        val chooseDialog = CommonDialogs.showChooseDialog(this, adapter)

                        adapter.register(ValueHolder::class.java, TitleItemAdapter())
                        adapter.register(
                            PopupItemConfig::class.java,
                            OptionItemAdapter()
                        )
                        adapter.items = listOf(
                            ValueHolder(ResourcesR.string.resources_text_please_choose_how_to_add),
                            PopupItemConfig(
                                ResourcesR.string.resources_text_qr_code_binding,
                                ResourcesR.color.resources_color_052f6d,
                                clickAction = {
                                    chooseDialog.dialog.dismiss()
                                    onQrCodeBind()
                                }
                            ),
                            PopupItemConfig(
                                ResourcesR.string.resources_text_manual_binding,
                                ResourcesR.color.resources_color_052f6d,
                                clickAction = {
                                    chooseDialog.dialog.dismiss()
                                    onManualBind()
                                }
                            )
                        )
                        chooseDialog.show()
                    }
                }

                2 -> {
                    // Purpose 2 marks a chained instance. Its RESULT_OK lets the instance that
                    // launched it finish with RESULT_OK as well.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        } else {
            //还有未读协议，继续打开下一份注意事项
            val noReadAgreementList = viewModel.noReadAgreementList
            // The chained instance gets only the remaining list and purpose 2, so it reads -1 as
            // its business type. If it succeeds, this instance finishes with RESULT_OK without
            // running the binding step for its own entry purpose. If it is cancelled, this
            // instance finishes without setting a result, which Android delivers as
            // RESULT_CANCELED.
            TaskRouter.navigateActivityWithCallbacks(
                this@BindPrecautionsActivity,
                "/account/BindPrecautionsActivity",
                { postcard ->
                    postcard.withParcelableArrayList(
                        "user_bind_agreement_model",
                        noReadAgreementList
                    )
                    postcard.withInt(
                        "entry_precautions_purpose",
                        2
                    )
                },
                onSuccess = {
                    setResult(RESULT_OK)
                    finish()
                },
                onCanceled = {
                    finish()
                }
            )
        }
    }

    // QR binding asks for the camera and image permissions, then opens the scanner for this
    // business type.
    private fun onQrCodeBind(
    ) {
        BindPrecautionsPermissionAction(this@BindPrecautionsActivity)(this@BindPrecautionsActivity)
    }

    // Manual binding opens the form of this business type.
    private fun onManualBind() {
        BindPrecautionsNavigationAction(this@BindPrecautionsActivity)(this@BindPrecautionsActivity)
    }

    override fun onBackPressed() {
        // The safe call lets back work even when the synthetic view lookup returns null.
        if (web_view_reader?.canGoBack() == true) {
            web_view_reader?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the activity's own teardown so that it releases its
        // resources.
        web_view_reader?.destroy()
    }
}
