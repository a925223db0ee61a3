/*
 * Hosts a third-party page in a WebView and bridges it to the app. onCreate styles the toolbar and
 * loads the url either by GET or by POST with a form body built by encodeParams. It then installs
 * a chrome client for progress, title and file picking, and a view client that intercepts every
 * navigation and treats alert:, action:, tel:, mailto:, sms: and .pdf urls as native commands. The
 * page sets the locked and backAsQuit flags through those commands, and onBackPressed and
 * confirmExit read them to choose between history navigation, a leave dialog and closing. File
 * picking spans two calls: onShowFileChooser stores the callback and a capture uri, and
 * onActivityResult answers and clears it.
 */
package com.soltalio.yflink.module.middleware.common.controller

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import app.util.AppUtils
import app.account.session.CommonDialogs
import app.account.support.FileChooserHelper
import app.account.support.WebViewLauncher
import app.divider.IconMenuItem
import app.locale.JsonUtil
import app.logging.Log2
import com.soltalio.yflink.module.middleware.R.anim as AnimRes
import com.soltalio.yflink.module.middleware.R.color as ColorRes
import app.resources.drawable3.DrawableResources
import com.soltalio.yflink.module.middleware.R.layout as LayoutRes
import app.resources.drawable3.StringResourceIds
import app.resources.drawable3.ViewIds
import app.route.hooks.TaskRouter
import app.ui.toolbar.ToolbarActivity
import java.net.URLDecoder
import java.net.URLEncoder
import com.google.common.base.Charsets
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * 三方页的webview
 */
class MassMutualWebActivity : ToolbarActivity() {
    /**
     * Assigned at the end of onCreate and nulled in onDestroy. onBackPressed and onCreateWindow
     * read it.
     */
    private var webView: WebView? = null

    /**
     * Set by the page through action:Lock and action:Unlock. While it is true, leaving goes
     * through a confirmation dialog.
     */
    private var locked = false
    /**
     * Set by action:BackAsQuit and never cleared in this class. Once it is true, back skips the
     * page history and goes straight to confirmExit.
     */
    private var backAsQuit = false

    // 文件选择回调
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Created anew on each onShowFileChooser. onActivityResult uses its file only when it has
     * readable bytes and no picked uris came back.
     */
    private var cameraImageUri: Uri? = null

    companion object {
        fun onBackButtonClick(activity: MassMutualWebActivity, view: View?) {
            activity.onBackPressed()
        }

        /**
         * Shares the intent url, not the currently loaded page. The title is whatever the toolbar
         * shows at click time, which onReceivedTitle keeps in step with the page.
         */
        fun onShareClick(activity: MassMutualWebActivity, url: String, view: View?) {
            CommonDialogs.showShareSheet(
                activity,
                url,
                activity.getApplicationToolbar().getTitleView().text.toString(),
                false
            )
        }
    }

    /**
     * When unlocked, this calls the base implementation directly rather than the override below,
     * so it closes instead of looping back into history handling. When locked, cancel does nothing
     * and confirm finishes the activity.
     */
    fun confirmExit() {
        if (locked) {
            CommonDialogs.buildTipsDialog(
                this,
                this.getString(StringResourceIds.resources_text_mass_mutual_leave),
                null,
                this.getString(StringResourceIds.resources_text_cancel),
                { _, _ -> },
                this.getString(StringResourceIds.resources_text_confirm),
                { _, _ -> this.finish() }).show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Must match the code given to launchFileChooser so that onActivityResult recognizes the
     * reply.
     */
    private val fileChooserRequestCode = 100

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == fileChooserRequestCode) {

            // Nothing needs answering if no chooser is pending, for example on a repeated result
            // after the callback was already cleared.
            if (null == this.filePathCallback) {
                return
            }

            // Counts the bytes readable from the capture file. A nonzero count means the camera
            // wrote an image, while 0 covers no uri, an empty file or a failed open.
            var imageExists = 0
            try {
                val inputStream =
                    cameraImageUri?.let { contentResolver.openInputStream(it) }
                imageExists = inputStream?.available() ?: 0
                inputStream?.close()
            } catch (e: Exception) {
                app.logging.Log2.Companion.info(
                    "open image file failed, error = %s",
                    e.localizedMessage
                )
            }

            // Picked uris are collected only on RESULT_OK. Multi-select results come from
            // clipData, and dataString is used only when clipData yielded nothing, so two gallery
            // picks give two uris and the data uri is ignored.
            var values: Array<Uri> = arrayOf()
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val dataString = data.dataString
                    val clipData = data.clipData

                    if (clipData != null) {
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            values += item.uri
                        }
                    }
                    if (dataString != null && values.isEmpty()) {
                        values = arrayOf(Uri.parse(dataString))
                    }
                }
            }

            // The order of precedence is picked uris, then the camera file, then null. The camera
            // file is checked even when the result was not RESULT_OK. Every branch clears the
            // callback, because the WebView expects one answer per chooser request and null
            // signals cancellation.
            if (values.isNotEmpty()) {
                // 选择的相册照片结果
                this.filePathCallback!!.onReceiveValue(values)
                this.filePathCallback = null
            } else if (cameraImageUri != null && imageExists != 0) {
                // 拍照留下来的图片文件路径
                this.filePathCallback!!.onReceiveValue(arrayOf(cameraImageUri!!))
                this.filePathCallback = null
            } else {
                this.filePathCallback!!.onReceiveValue(null)
                this.filePathCallback = null
            }
        }
    }

    /**
     * When backAsQuit is set, page history is bypassed. Otherwise each press walks back one
     * history step, and confirmExit runs only when no history remains or the WebView is gone.
     */
    override fun onBackPressed() {
        if (backAsQuit) {
            confirmExit()
        } else {
            val webView = webView
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
            } else {
                confirmExit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(LayoutRes.middleware_mass_mutual_web)
        val url = this.intent.getStringExtra("web.url") ?: ""

        val titleBar = this.setApplicationToolbar(ViewIds.toolbar_router_test)
        titleBar.showBottomLine()
        // The toolbar button goes through onBackPressed, so it follows the same history and lock
        // rules as the system back.
        titleBar.imageButton.setOnClickListener { view -> onBackButtonClick(this, view) }

        val titleView = this.getApplicationToolbar().getTitleView()
        titleView.setTextColor(ContextCompat.getColor(this, ColorRes.resources_color_33))
        titleView.setTextSize(16.0f)
        titleView.setTypeface(Typeface.DEFAULT_BOLD)

        // The share item is shown unless the intent explicitly passes false.
        if (this.intent.getBooleanExtra("show_share_button", true)) {
            val applicationToolbar = this.getApplicationToolbar()
            val shareItem = IconMenuItem(this, 1)
            shareItem.iconResId = DrawableResources.resources_ic_navi_share
            shareItem.clickListener = View.OnClickListener { onShareClick(this, url, it) }
            applicationToolbar.addMenuItem(shareItem)
        }

        val webView = this.findViewById<WebView>(ViewIds.web_mass_mutual)
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.domStorageEnabled = true
        // JavaScript and automatic window opening are enabled so pages can call window.open, which
        // onCreateWindow below redirects into this view.
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Mixed content is never allowed, so http resources on an https page are blocked.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Prepends a fixed app tag to the default user agent string.
        webView.settings.userAgentString =
            "YFLink/1.24.0 " + webView.settings.userAgentString

        val param = this.intent.getStringExtra("WEB_PARAM") ?: ""
        val isGet = this.intent.getBooleanExtra("METHOD_IS_GET", false)
        val masterToken = this.intent.getStringExtra("MASS_TOKEN") ?: ""
        val pdfName = this.intent.getStringExtra("title") ?: ""

        // GET ignores both WEB_PARAM and MASS_TOKEN. For POST, an empty WEB_PARAM means the body
        // is built from MASS_TOKEN through buildRequestUrl. Either string then goes through
        // encodeParams, so it must parse as a JSON object to give a non-empty body.
        if (isGet) {
            Log2.Companion.verbose("mass mutual webview  load url,url = $url")
            webView.loadUrl(url)
        } else if (param.isEmpty()) {
            val paramStr = WebViewLauncher.buildRequestUrl(masterToken, false)
            Log2.Companion.verbose("mass mutual webview  post url, url = $url")
            webView.postUrl(url, encodeParams(paramStr))
        } else {
            Log2.Companion.verbose("mass mutual webview  post url, url = $url, data = $param")
            webView.postUrl(url, encodeParams(param))
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?,
            ): Boolean {
                // window target被创建了要放到本webview中显示
                if (!isDialog) {
                    // Non-dialog window requests are answered with this same WebView, so a link
                    // that opens a new window loads in place. Returning false, for dialogs or when
                    // the message carries no transport, refuses the new window.
                    val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return false
                    transport.webView = this@MassMutualWebActivity.webView
                    resultMsg?.sendToTarget()
                    return true
                }
                return false
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                this@MassMutualWebActivity.findViewById<ProgressBar>(ViewIds.mass_mutual_progress_bar).progress =
                    newProgress
                // The bar hides only at exactly 100 and reappears for any lower value, for example
                // when the next page starts loading.
                if (newProgress == 100) {
                    this@MassMutualWebActivity.findViewById<ProgressBar>(ViewIds.mass_mutual_progress_bar).visibility =
                        View.GONE
                } else {
                    this@MassMutualWebActivity.findViewById<ProgressBar>(ViewIds.mass_mutual_progress_bar).visibility =
                        View.VISIBLE
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Keeps the toolbar title, and with it the share sheet title, in step with the
                // page.
                this@MassMutualWebActivity.getApplicationToolbar().getTitleView().text = title
            }

            /**
             * 响应 <input type=file> 的点击事件，弹出文件选择框
             */
            override fun onShowFileChooser(
                view: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // Stores the callback for onActivityResult to answer. Returning true tells the
                // WebView that the chooser is handled here.
                this@MassMutualWebActivity.filePathCallback = filePathCallback
                cameraImageUri = FileChooserHelper.createCaptureUri(
                    this@MassMutualWebActivity
                )
                FileChooserHelper.launchFileChooser(
                    this@MassMutualWebActivity,
                    fileChooserParams,
                    cameraImageUri,
                    fileChooserRequestCode
                )
                return true
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // 页面通过特定前缀的 url 调用原生功能
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Checks run top to bottom and the first match wins, so the action and alert
                // prefixes take precedence over the .pdf suffix. For example,
                // action:ExternalUrl=https%3A%2F%2Fx%2Fa.pdf opens the browser, not the PDF
                // screen.
                when {
                    // The text after alert: is url-decoded, so alert:Hello%20there shows Hello
                    // there.
                    url.startsWith("alert:") -> {
                        CommonDialogs.buildTipsDialog(
                            this@MassMutualWebActivity,
                            URLDecoder.decode(url.substringAfter("alert:")), null
                        ).show()
                    }

                    url.startsWith("action:Lock") -> locked = true
                    url.startsWith("action:Unlock") -> locked = false
                    // Quit finishes the activity without the lock confirmation.
                    url.startsWith("action:Quit") -> finish()

                    url.startsWith("action:ExternalUrl=") -> {
                        AppUtils.openInBrowser(
                            webView.context,
                            URLDecoder.decode(url.substringAfter("action:ExternalUrl=")),
                        )
                    }
                    url.startsWith("action:BackAsQuit") -> {
                        backAsQuit = true
                    }
                    // Any url ending in .pdf opens the PDF screen titled by the intent title, with
                    // sharing turned off, while the WebView stays on its current page. A query
                    // string after .pdf means this branch does not match.
                    url.endsWith(".pdf") -> {
                        TaskRouter.routeTo(
                            this@MassMutualWebActivity,
                            "/middleware/YFPDFActivity",
                            {
                                withString("pdf_name", pdfName)
                                withString("pdf_url", url)
                                withBoolean(
                                    "show_share_button",
                                    false
                                )
                                val unsetEnterAnim = AnimRes.resources_anim_none_action
                                withOptionsCompat(
                                    ActivityOptionsCompat.makeCustomAnimation(
                                        this@MassMutualWebActivity,
                                        unsetEnterAnim,
                                        unsetEnterAnim
                                    )
                                )
                            })
                    }
                    // substring(4) drops the tel: prefix, so tel:4001234 shows the dial tip dialog
                    // for 4001234.
                    url.startsWith("tel:") -> {
                        CommonDialogs.showDialTipsDialog(
                            this@MassMutualWebActivity,
                            url.substring(4),
                        )
                    }
                    url.startsWith("mailto:") -> {
                        val uri = Uri.parse(url)
                        // Uses ACTION_SENDTO with the mailto uri. A missing mail app is logged
                        // rather than thrown.
                        val it = Intent(Intent.ACTION_SENDTO, uri)
                        try {
                            this@MassMutualWebActivity.startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                            Log2.Companion.info("no activity for mailto, error = $e")
                        }
                    }
                    url.startsWith("sms:") -> {
                        val uri = Uri.parse(url)
                        // Uses ACTION_SENDTO with the sms uri. A missing messaging app is logged
                        // rather than thrown.
                        val it = Intent(Intent.ACTION_SENDTO, uri)
                        try {
                            this@MassMutualWebActivity.startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                            Log2.Companion.info("no activity for sms, error = $e")
                        }
                    }
                    else -> {
                        // Other urls are loaded explicitly. Because the method always returns
                        // true, the WebView never navigates on its own.
                        webView.loadUrl(url)
                    }
                }
                return true
            }
        }

        this.webView = webView
    }

    override fun onDestroy() {
        super.onDestroy()
        val webView = this.webView
        if (webView != null) {
            // Child views are removed before destroy, and the field is nulled so that later back
            // presses skip the WebView.
            webView.removeAllViews()
            webView.destroy()
            this.webView = null
        }
    }

    // 把 json 对象转成 key=value&key=value 形式的 post 数据
    fun encodeParams(json: String): ByteArray {

        // Parses the string as a Gson JsonObject. A null result gives an empty body.
        val jsonObject = JsonUtil.fromJson<JsonObject>(
            json,
            object : TypeToken<JsonObject>() {}.type
        )

        return when (jsonObject) {
            null -> byteArrayOf()

            else -> {
                val builder = StringBuilder()
                // Each entry becomes key=value& with both sides URL-encoded as UTF-8. A value
                // whose asString throws, such as a nested object or array, is logged and skipped
                // without stopping the loop.
                for (entry in jsonObject.entrySet()) {
                    try {
                        val key = entry.key
                        val value = jsonObject.get(key).asString
                        if (key != null && value != null) {
                            builder.append(String.format("%s=%s&", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8")))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()

                        app.logging.Log2.Companion.info("get entry failed, error = $e")
                    }
                }

                // Removes the trailing separator, so {"a":"1","b":"x y"} ends as a=1&b=x+y. An
                // empty object leaves the builder empty and returns no bytes.
                val lastIndexOf = builder.lastIndexOf("&")
                if (lastIndexOf >= 0) {
                    builder.deleteCharAt(lastIndexOf)
                }
                builder.toString().toByteArray(Charsets.UTF_8)
            }
        }
    }
}
