/*
 * Acts as a short-lived router screen. It resolves the content type of the incoming url on an io
 * thread, waits 100 ms on the main thread, then hands the result to routeByContentType. That
 * method opens either the PDF screen or the web screen and finishes this activity once the target
 * arrives. The shared state is the disposable container and the Ref holder. Back press clears the
 * container so a pending lookup never navigates after the user leaves, and both the resolver and
 * its error fallback receive the same Ref holder.
 */
package com.soltalio.yflink.module.middleware.common.controller

import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import app.storage2.ContentTypeResolver
import com.soltalio.yflink.module.middleware.R.anim as AnimRes
import com.soltalio.yflink.module.middleware.R.layout as LayoutRes
import app.resources.drawable3.ViewIds
import app.ui.toolbar.ToolbarActivity
import app.route.hooks.NoOpNavigationCallback
import app.route.hooks.TaskRouter
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * html / pdf 解析 Activity
 *
 * 先获取链接的 Content-Type，再决定跳转到 PDF 页面还是网页
 */
@Route(path = "/middleware/HtmlPdfParseActivity")
class HtmlPdfParseActivity : ToolbarActivity() {
    /**
     * Holds the single content-type subscription. It is cleared on back and also given to
     * addDisposableUntilDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onBackPressed() {
        // Clearing before super disposes the pending lookup or its 100 ms delay, so
        // routeByContentType is not called on a screen that is already closing.
        disposables.clear()
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(LayoutRes.middleware_activity_html_pdf_parse)
        setApplicationToolbar(ViewIds.custom_toolbar).showBottomLine()

        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url") ?: ""
        // Defaults to 1. routeByContentType turns it into a boolean for the PDF screen and passes
        // the raw int to the web screen.
        val showShareButton = intent.getIntExtra("show_share_button", 1)

        // 两个回调共用同一个 sourceUrl 引用
        val sourceUrl = Ref.ObjectRef<String>()
        // Starts as the intent url, and the same holder object reaches both resolveContentType and
        // fallbackContentType. Because errors are mapped through fallbackContentType, the chain
        // still emits a pair and routing still happens unless the subscription was disposed.
        sourceUrl.element = url

        // 先获取 Content-Type，延迟 100ms 后再跳转
        disposables.add(
            Single.fromCallable { ContentTypeResolver.resolveContentType(url, sourceUrl) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { error ->
                    ContentTypeResolver.fallbackContentType(
                            sourceUrl,
                            error
                        )
                }
                .delay(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { contentType ->
                    routeByContentType(this, title, showShareButton, contentType)
                })

        addDisposableUntilDestroy(disposables)
    }

    companion object {
        /**
         * Picks the destination from the pair, where first is the url to open and second is the
         * content type. Only an exact, case-sensitive match on application/pdf goes to the PDF
         * screen, so a value such as text/html or application/pdf; charset=binary takes the web
         * path. Both branches finish the activity in onArrival, so it leaves the back stack only
         * after the target was reached.
         */
        fun routeByContentType(
            activity: HtmlPdfParseActivity,
            title: String,
            showShareButton: Int,
            contentTypePair: Pair<String, String>,
        ) {
            val url = contentTypePair.first
            val contentType = contentTypePair.second

            if ("application/pdf" == contentType) {
                TaskRouter.routeTo(
                    activity,
                    "/middleware/YFPDFActivity",
                    {
                        withString("pdf_name", title)
                        withString("pdf_url", url)
                        // The PDF screen takes a boolean, so 1 maps to true and any other int, for
                        // example 0, maps to false.
                        withBoolean(
                            "show_share_button",
                            showShareButton == 1
                        )
                        // The same animation resource is used for both enter and exit of the
                        // transition.
                        val unsetEnterAnim = AnimRes.resources_anim_none_action
                        withOptionsCompat(
                            ActivityOptionsCompat.makeCustomAnimation(
                                activity,
                                unsetEnterAnim,
                                unsetEnterAnim
                            )
                        )
                    },
                    navCallback = object : NoOpNavigationCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            activity.finish()
                        }
                    })
            } else {
                // The web branch passes showShareButton unchanged as the share_status int.
                TaskRouter.routeToWeb(
                    activity,
                    url,
                    block = {
                        withInt("share_status", showShareButton)
                        val unsetEnterAnim = AnimRes.resources_anim_none_action
                        withOptionsCompat(
                            ActivityOptionsCompat.makeCustomAnimation(
                                activity,
                                unsetEnterAnim,
                                unsetEnterAnim
                            )
                        )
                    },
                    callback = object : NoOpNavigationCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            activity.finish()
                        }
                    })
            }
        }
    }
}
