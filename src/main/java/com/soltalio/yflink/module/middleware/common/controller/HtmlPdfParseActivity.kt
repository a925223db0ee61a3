package com.soltalio.yflink.module.middleware.common.controller

import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import app.storage2.ContentTypeResolver
import app.resources.drawable3.AnimRes
import app.resources.drawable3.LayoutRes
import app.resources.drawable3.ViewIds
import app.ui.toolbar.ToolbarActivity
import app.route.hooks.NoOpNavigationCallback
import app.route.hooks.TaskRouter
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import t.a.o_2

/**
 * html / pdf 解析 Activity
 *
 * 先获取链接的 Content-Type，再决定跳转到 PDF 页面还是网页
 */
@Route(path = "/middleware/HtmlPdfParseActivity")
class HtmlPdfParseActivity : ToolbarActivity() {
    private val disposables = t.a.v.a()

    override fun onBackPressed() {
        disposables.c()
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(LayoutRes.middleware_activity_html_pdf_parse)
        setApplicationToolbar(ViewIds.custom_toolbar).showBottomLine()

        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url") ?: ""
        val showShareButton = intent.getIntExtra("show_share_button", 1)

        // 两个回调共用同一个 sourceUrl 引用
        val sourceUrl = Ref.ObjectRef<String>()
        sourceUrl.element = url

        // 先获取 Content-Type，延迟 100ms 后再跳转
        disposables.b(
            o_2.a({ ContentTypeResolver.resolveContentType(url, sourceUrl) })
                .b(t.a.z.a.b)
                .a(t.a.u.a.a.a())
                .c { originalContentType ->
                    ContentTypeResolver.fallbackContentType(
                            sourceUrl,
                            originalContentType
                        )
                }
                .b(100, TimeUnit.MILLISECONDS)
                .d { contentType ->
                    routeByContentType(this, title, showShareButton, contentType)
                })

        addDisposableUntilDestroy(disposables)
    }

    companion object {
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
                        withBoolean(
                            "show_share_button",
                            showShareButton == 1
                        )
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
            } else {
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
