/*
 * Connects web-page requests to native sharing. share reads the platform, type, url, title, desc
 * and thumbnail from the payload. It loads the thumbnail and builds typed content on the io
 * scheduler, zips them with ContentZipper, then passes the result on the main thread to
 * shareWithPlatform, which answers the request with success, fail or cancel. showSharePanel lists
 * the requested platforms and reports a tap back to the page as a sharePanelClick event instead of
 * sharing. setHostContract must run first because it sets both lateinit fields, and the loading
 * dialog it creates is shared by every path.
 */
package com.soltalio.yflink.module.middleware.jockey.provider

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.app.module.base.common.R
import app.account.session.CommonDialogs
import app.payment.HostContractHolder
import app.payment.JockeyHost
import com.app.module.base.common.share.ContentZipper
import com.app.module.base.common.share.ShareHelper
import app.share.panel.SharePanelDialog
import app.share.panel.SharePlatformHolder
import app.account.support.shareText
import com.google.common.base.Optional
import app.webbridge.Request
import app.webbridge.JsAction
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.StickyEventBus
import app.logging.Log2
import share.core.ShareCallbackAdapter
import share.core.content.EmptyContent
import share.core.content.ImageContent
import share.core.content.MusicContent
import share.core.content.ShareContent2
import share.core.content.VideoContent
import share.core.content.WebpageContent
import app.share.error.ShareException
import app.share.error.ShareFailureException
import share.core.platform.Platform
import share.loader.OperatorHolder
import app.ui.dialog.DialogHelper
import org.json.JSONObject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ShareProvider : HostContractHolder, LifecycleObserver {
    /**
     * Set only in setHostContract. Any action that runs before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hostContract: JockeyHost
    /**
     * Shown when a panel tap is intercepted and dismissed on every share outcome: the text path,
     * success, failure, cancel, a pipeline error and ON_STOP.
     */
    private lateinit var loadingDialog: DialogHelper

    /**
     * 各平台分享
     */
    @JsAction("share")
    private fun share(request: Request) {
        Log2.verbose("share for Jockey")
        // A missing or non-integer platform reads as -1, which shareWithPlatform later turns into
        // a null platform.
        val platformIndex = request.payload.optInt("platform", -1)
        // platform 7: share title and url as text
        if (platformIndex == 7) {
            request.payload.run {
                val title = optString("title")
                val link = optString("url")
                shareText(
                    hostContract.context,
                    title,
                    link
                )
            }
            // Dismissed straight away because no asynchronous work follows the text share.
            loadingDialog.dialog.dismiss()

            // Each request on this path adds another SharePlatformHolder subscription, which is
            // kept until the host is destroyed and only logs the platform.
            with(hostContract.hostBase) {
                addDisposableUntilDestroy(
                    StickyEventBus.getInstance().bus
                        .ofType(SharePlatformHolder::class.java).subscribe(::logSharePanelClick)
                )
            }
            return
        }

        with(hostContract.hostBase) {
            val context = hostContract.context
            val payload = request.payload
            val type = payload.optInt("type")
            val url = payload.optString("url")
            val title = payload.optString("title")
            val desc = payload.optString("desc")
            val thumbnail = payload.optString("thumbnail")
            // The load sits inside fromCallable so that it runs on the io scheduler. A load error
            // is replaced by onThumbnailError's value instead of failing the zip, and an empty
            // thumbnail gives an absent Optional.
            val thumbnailSource = if (!thumbnail.isNullOrEmpty()) {
                Single.fromCallable { ShareHelper.loadThumbnail(context, thumbnail) }.onErrorReturn(ShareHelper::onThumbnailError)
            } else {
                Single.just(Optional.absent())
            }
            // type: 0 web page, 1 image, 2 music, 3 video
            val shareParamsSource: Single<ShareContent2> = when (type) {
                0 -> Single.just(WebpageContent(url))
                1 -> Single.just(ImageContent(null, thumbnail))
                2 -> Single.just(MusicContent(url))
                3 -> Single.just(VideoContent(url, null))
                else -> Single.just(EmptyContent())
            }
            // Any error from either source or from the zipper goes to onShareError, and the
            // subscription is registered to be disposed with the host.
            addDisposableUntilDestroy(
                Single.zip(thumbnailSource, shareParamsSource, ContentZipper(title, desc))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { content -> shareWithPlatform(platformIndex, this@ShareProvider, request, content) },
                        { throwable -> onShareError(platformIndex, this@ShareProvider, request, throwable) }
                    )
            )
        }
    }

    /**
     * 可选平台分享
     */
    @JsAction("showSharePanel")
    private fun showSharePanel(request: Request) {
        // optJSONArray returns null for a missing or non-array value, and that case gives an empty
        // platform list.
        val jsonArray = request.payload.optJSONArray("platforms")
        Log2.verbose("showSharePanel for Jockey, platforms = $jsonArray")
        SharePanelDialog(
            hostContract.context,
            if (jsonArray == null) emptyList()
            else {
                val platforms = ArrayList<Platform?>()
                for (index in 0 until jsonArray.length()) {
                    // Entries are ordinals: non-integer entries read as -1, and out-of-range ones
                    // become null and are filtered out, so [0, 99, 2] keeps platforms 0 and 2.
                    val platformIndex = jsonArray.optInt(index, -1)
                    platforms.add(
                        if (platformIndex < 0 || platformIndex >= Platform.values().size) null
                        else Platform.values()[platformIndex]
                    )
                }
                platforms.filterNotNull()
            },
            null,
            object : ShareCallbackAdapter() {
                // Returning true means the panel does not share. The tapped platform's ordinal,
                // which uses the same indexing that share accepts, is sent to the page, and the
                // loading dialog stays up until a later share outcome or ON_STOP dismisses it.
                override fun isIntercepted(sharePlatform: Platform, content: ShareContent2?): Boolean {
                    Log2.verbose("Jockey send for sharePanelClick, platform = $sharePlatform")
                    loadingDialog.show()
                    return JSONObject()
                        .put("platform", sharePlatform.ordinal)
                        .run {
                            hostContract.sendEvent("sharePanelClick", this)
                            true
                        }
                }
            }
        ).show()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Keeps the dialog from staying visible while the host is stopped. This runs only if the
        // provider is registered as a lifecycle observer.
        if (loadingDialog.isShowing) {
            loadingDialog.dialog.dismiss()
        }
    }

    override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
        return apply {
            this.hostContract = hostContract
            // A new dialog is created on every call and replaces the previous reference.
            loadingDialog = CommonDialogs.showLoadingDialogWithTips(hostContract.context)
        }
    }

    companion object {
        /**
         * Its only caller is the platform-7 path's event subscription.
         */
        private fun logSharePanelClick(sharePlatformModel: SharePlatformHolder) {
            Log2.verbose("Jockey send for sharePanelClick, sharedPlatformModel = ${sharePlatformModel.platform}")
        }

        /**
         * Covers failures in the thumbnail and content pipeline, before any platform share starts,
         * and answers with fail.
         */
        private fun onShareError(
            platformIndex: Int,
            provider: ShareProvider,
            request: Request,
            throwable: Throwable
        ) {
            Log2.info("share onError, platform = $platformIndex, throwable = $throwable")
            provider.loadingDialog.dialog.dismiss()
            request.respond(
                JSONObject()
                    .put("result", "fail")
            )
        }

        /**
         * Called on the main thread after the zip. Each callback dismisses the loading dialog and
         * then responds to the request with one result.
         */
        private fun shareWithPlatform(
            platformIndex: Int,
            provider: ShareProvider,
            request: Request,
            shareContent: ShareContent2
        ) {
            // A negative index, or one at or past the number of platforms, is passed as null.
            OperatorHolder.instance.operator.share(
                if (platformIndex < 0 || platformIndex >= Platform.values().size) null else Platform.values()[platformIndex],
                shareContent,
                object : ShareCallbackAdapter() {
                    override fun onComplete(platform: Platform, hashMap: HashMap<String, Any>) {
                        Log2.verbose("share onComplete, platform = $platform")
                        provider.loadingDialog.dialog.dismiss()
                        request.respond(JSONObject().put("result", "success"))
                    }

                    override fun onError(platform: Platform?, throwable: Throwable) {
                        Log2.info("share onError, platform = $platform, throwable = $throwable")
                        provider.loadingDialog.dialog.dismiss()
                        // The branches are checked in order, so an exception that matches both
                        // gets the first tip. Other throwables show no tip, and every error still
                        // responds fail.
                        when (throwable) {
                            is ShareException -> {
                                CommonDialogs.showResourceTips(
                                    provider.hostContract.context,
                                    R.string.resources_text_weixin_not_installed
                                ).show()
                            }
                            is ShareFailureException -> {
                                CommonDialogs.showResourceTips(
                                    provider.hostContract.context,
                                    R.string.resources_text_whatsapp_not_installed
                                ).show()
                            }
                        }
                        request.respond(JSONObject().put("result", "fail"))
                    }

                    override fun onCancel(platform: Platform) {
                        Log2.verbose("share onCancel, platform = $platform")
                        provider.loadingDialog.dialog.dismiss()
                        request.respond(JSONObject().put("result", "cancel"))
                    }
                }
            )
        }
    }
}
