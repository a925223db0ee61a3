/*
 * Handles a push payload passed in as a JSON string extra. The activity parses it in onCreate,
 * dispatches on its top-level type and then finishes at once, so every page it opens is launched
 * from the activity ActivityStack reports as resumed rather than from itself. Type "1" carries a
 * content object whose page key selects one of four paths. Each of those paths deserializes
 * content.param with Gson into a response class, maps it to a model and hands it to an open method
 * through a synchronous Observable chain. Type "3" carries a plain URL string that is opened in
 * the system browser.
 */
package com.soltalio.yflink.module.middleware.push.controller

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.module.shared.core.common.R
import app.account.session.H5PathRepository
import app.account.support.buildInsuredName
import app.account.support.getStatusText
import app.android.LocaleUtils2 as AppLocale
import app.lifecycle.ActivityTracker as ActivityStack
import app.locale.JsonUtil as GsonUtil
import app.locale.LocaleUtils2 as LocaleUtil
import app.logging.Log2 as Logger
import app.route.hooks.TaskRouter
import insurance.home.model.ConsultantModel as ServiceTip
import insurance.home.model.HomeModel as ConsultantPushData
import insurance.home.model.MessageModel as NewsDetailItem
import insurance.home.model.PolicyItemModel as InsuredProduct
import insurance.home.model.PolicyListModel as NewProductData
import insurance.home.model.ServiceItemModel as ServiceProduct
import insurance.home.model.ServiceListModel as ServiceSummary
import insurance.home.model.UrlModel as PushUrlItem
import k.r.b.e.d.r.consultant.ConsultantPushDialogFragment
import mine.account.status.BusinessType as MessageType
import router.interceptor.Router
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.network.model.push.PushDorraToResponse
import com.soltalio.yflink.network.model.push.PushNewsDetailResponse
import com.soltalio.yflink.network.model.push.PushUrlResponse
import app.util.AppUtils
import io.reactivex.Observable
import app.base.BaseActivity

/**
 * @desc
 * 推送透传消息打开的页面
 */
@Route(path = "/middleware/PushTransparentActivity")
class PushTransparentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        // finish runs after initData, so any navigation has already been started by the time this
        // activity closes, and it never stays on screen.
        finish()
    }

    private fun initData() {
        // If the extra is absent or parseJsonObject yields null, handling stops here, and onCreate
        // still finishes.
        val pushTransparentData = intent.getStringExtra("push_transparent_content")?.let {
            GsonUtil.parseJsonObject(it)
        } ?: return
        // 页面类型
        val pageType = GsonUtil.getString(pushTransparentData, "type")
        Logger.verbose("push: in PushTransparentActivity, get page type = $pageType")
        pageType ?: return
        // Navigation needs a live host, so nothing opens when no resumed activity is tracked; any
        // type other than "1" or "3" is ignored.
        val activity: Activity =
            ActivityStack.getInstance().resumedActivity?.get() ?: return
        when (pageType) {
            "1" -> jump(activity, pushTransparentData)
            "3" -> openBrowser(activity, pushTransparentData)
        }
    }

    private fun jump(activity: Activity, pushTransparentData: JsonObject) {
        // Type "1" needs content to be an object. param may be absent, and each branch below
        // returns early when param is null or when Gson yields null.
        val pushTransparentContent =
            GsonUtil.getJsonObject(pushTransparentData, "content") ?: return
        val jsonParam = GsonUtil.getJsonElement(pushTransparentContent, "param")
        val pageKey = GsonUtil.getString(pushTransparentContent, "page")
        Logger.verbose("push: in PushTransparentActivity, get page key = $pageKey")
        pageKey ?: return
        when (pageKey) {
            "0" -> {
                Logger.verbose("push: start to native web page")
                jsonParam ?: return
                // The cast followed by ?: return turns a null Gson result into a silent stop.
                val urlData = GsonUtil.fromJson(
                    jsonParam.toString(), object : TypeToken<PushUrlResponse>() {}.type
                ) as PushUrlResponse? ?: return
                // With no scheduler set, Observable.just runs map and subscribe synchronously on
                // the calling thread, so the page is opened before onCreate reaches finish.
                Observable.just(urlData)
                    .map { toWebUrl(it) }
                    .subscribe { openWebViewPage(activity, it) }
            }
            "1" -> {
                Logger.verbose("push: start to router page")
                jsonParam ?: return
                val urlData = GsonUtil.fromJson(
                    jsonParam.toString(), object : TypeToken<PushUrlResponse>() {}.type
                ) as PushUrlResponse? ?: return
                Observable.just(urlData)
                    .map { toRouterUrl(it) }
                    .subscribe { openRouterPage(activity, it) }
            }
            "2" -> {
                Logger.verbose("push: start to news detail page")
                jsonParam ?: return
                val pushNewsDetailData = GsonUtil.fromJson(
                    jsonParam.toString(), object : TypeToken<PushNewsDetailResponse>() {}.type
                ) as PushNewsDetailResponse? ?: return
                Observable.just(pushNewsDetailData)
                    .map { toNewsDetailItem(it) }
                    .subscribe { routePushReceiver(activity, it) }
            }
            "3" -> {
                Logger.verbose("push: start to show consultant push dialog")
                jsonParam ?: return
                val pushDorraToResponse = GsonUtil.fromJson(
                    jsonParam.toString(), object : TypeToken<PushDorraToResponse>() {}.type
                ) as PushDorraToResponse? ?: return
                // This branch passes an error callback, so an exception thrown in
                // toConsultantPushData is handed to logConsultantPushError.
                Observable.just(pushDorraToResponse)
                    .map { toConsultantPushData(activity, it) }
                    .subscribe({ showConsultantPushDialog(it) }, { logConsultantPushError(it) })
            }
        }
    }

    private fun openBrowser(activity: Activity, pushTransparentData: JsonObject) {
        Logger.verbose("push: start to system web")
        // For type "3", content is read as a string rather than as the object that jump expects; a
        // null result stops without opening anything.
        val url = GsonUtil.getString(pushTransparentData, "content")
        url ?: return
        Logger.verbose("push: start to system web,url = $url")
        AppUtils.openInBrowser(activity, url)
    }

    private fun routePushReceiver(context: Context, item: NewsDetailItem) {
        // The three message-type codes are checked before the URL, so a CUSTOMER, MPF or EB
        // message always opens the message list, with its route object adding message_type,
        // whatever detailUrl holds. For other types, an empty detailUrl (which includes a null
        // one, since toNewsDetailItem maps null to empty) falls back to a news detail URL built
        // from msgId.
        when {
            item.msgType == MessageType.CUSTOMER.code ->
                TaskRouter.navigateWithContext(context, "/message/MessageListActivity", CustomerMessageRoute, true)
            item.msgType == MessageType.MPF.code ->
                TaskRouter.navigateWithContext(context, "/message/MessageListActivity", MpfMessageRoute, true)
            item.msgType == MessageType.EB.code ->
                TaskRouter.navigateWithContext(context, "/message/MessageListActivity", EbMessageRoute, true)
            TextUtils.isEmpty(item.detailUrl) -> {
                Logger.verbose("push receiver to news detail page, msgId = ${item.msgId}")
                TaskRouter.openWebUrl(context, H5PathRepository.instance.buildNewsDetailUrl(item.msgId), false)
            }
            else -> {
                Logger.verbose("push receiver to news detail, url = ${item.detailUrl}")
                TaskRouter.openWebUrl(context, item.detailUrl, false)
            }
        }
    }

    private fun openWebViewPage(context: Context, webUrl: PushUrlItem) {
        Logger.verbose("push receiver to native webView, url = ${webUrl.url}")
        TaskRouter.openWebUrl(context, webUrl.url, false)
    }

    private fun openRouterPage(activity: Activity, routerUrl: PushUrlItem) {
        Logger.verbose("push receiver to router page, url = ${routerUrl.url}")
        Router.route(activity, 0, routerUrl.url, null)
    }

    fun showConsultantPushDialog(consultantPushData: ConsultantPushData?) {
        // The host is looked up again here rather than taken from the activity jump received; only
        // a resumed BaseActivity can host the dialog.
        consultantPushData ?: return
        val consultantDialog = ConsultantPushDialogFragment()
        var dialogIsShow = false
        ActivityStack.getInstance().resumedActivity?.get()?.let {
            val baseActivity = it as? BaseActivity
            if (baseActivity != null) {
                // A BaseActivity whose onSaveInstanceState flag is true is treated as having no
                // host, so the dialog is skipped instead of being shown after state was saved.
                val hostActivity = when (baseActivity.onSaveInstanceState) {
                    true -> null
                    else -> baseActivity
                }
                hostActivity?.supportFragmentManager?.let { fragmentManager ->
                    Logger.verbose("show consultant push dialog")
                    consultantDialog.showWithModel(fragmentManager, consultantPushData)
                    dialogIsShow = true
                }
                if (!dialogIsShow) {
                    Logger.verbose("baseActivity is on saveInstanceState")
                }
                // This is set even when the dialog was skipped, so the message below is logged
                // only when the resumed activity is missing or is not a BaseActivity.
                dialogIsShow = true
            }
        }
        if (!dialogIsShow) {
            Logger.verbose("baseActivity is null, MainActivity not start")
        }
    }

    /**
     * A null url becomes an empty string. This converter and toRouterUrl build the same item and
     * differ only in which open method consumes the result.
     */
    private fun toWebUrl(urlData: PushUrlResponse): PushUrlItem =
        PushUrlItem(urlData.url.orEmpty())

    private fun toRouterUrl(urlData: PushUrlResponse): PushUrlItem =
        PushUrlItem(urlData.url.orEmpty())

    private fun toConsultantPushData(
        context: Context,
        pushData: PushDorraToResponse
    ): ConsultantPushData {
        // Each non-null list item adds exactly one ServiceProduct and one InsuredProduct, so the
        // two lists stay index-aligned; null items are skipped in both.
        val products = ArrayList<ServiceProduct>()
        val persons = ArrayList<InsuredProduct>()
        var repType = ""
        var serviceTip: ServiceTip? = null
        pushData.list?.forEachIndexed { index, item ->
            if (item == null) return@forEachIndexed
            // Only the first position supplies the consultant header, so if that item is null,
            // serviceTip stays null.
            if (index == 0) {
                val avatar = item.avatar.orEmpty()
                val cnAgentName = item.cnAgentName.orEmpty()
                val enAgentName = item.enAgentName.orEmpty()
                // Chinese locales prefer the Chinese name, fall back to the English one and then
                // to the default text. English uses only the English name, and any other locale
                // gets the default.
                val agentName = when (LocaleUtil.getCurrentLocale()) {
                    AppLocale.ZH_HANS_CN, AppLocale.ZH_HANT_HK -> when {
                        cnAgentName.isEmpty() && enAgentName.isEmpty() -> context.getString(
                            R.string.resources_text_field_default
                        )
                        cnAgentName.isEmpty() -> enAgentName
                        else -> cnAgentName
                    }
                    AppLocale.ENGLISH -> when {
                        enAgentName.isEmpty() -> context.getString(R.string.resources_text_field_default)
                        else -> enAgentName
                    }
                    else -> context.getString(R.string.resources_text_field_default)
                }
                // A total above one selects the consultancy tip, for example a total of 3. A total
                // of 1, 0 or null selects the pending-confirmation text.
                val tip = if ((pushData.total ?: 0) > 1) context.getString(R.string.resources_text_consultancy_service_tip)
                          else context.getString(R.string.resources_text_pending_confirmation_please_check)
                serviceTip = ServiceTip(avatar, agentName, tip)
            }
            val type = item.type ?: 0
            // esubmission items take a localized service name and set repType. Other items get a
            // status text from getStatusText, with a null type treated as 0.
            if (item.from == "esubmission") {
                val scServiceName = item.scServiceName.orEmpty()
                val tcServiceName = item.tcServiceName.orEmpty()
                val enServiceName = item.enServiceName.orEmpty()
                val defServeName = context.getString(R.string.resources_text_field_default)
                val serviceName = when (LocaleUtil.getCurrentLocale()) {
                    AppLocale.ZH_HANS_CN -> if (scServiceName.isEmpty()) defServeName else scServiceName
                    AppLocale.ZH_HANT_HK -> if (tcServiceName.isEmpty()) defServeName else tcServiceName
                    AppLocale.ENGLISH -> if (enServiceName.isEmpty()) defServeName else enServiceName
                    else -> defServeName
                }
                products.add(ServiceProduct(type, serviceName))
                // Because this branch requires from to equal esubmission, repType, and so note, is
                // either that value or empty.
                repType = item.from.orEmpty()
            } else {
                val productName = getStatusText(context, type)
                products.add(ServiceProduct(type, productName))
            }
            val cnProductName = item.cnProductName
            val hkProductName = item.hkProductName
            val enProductName = item.enProductName
            val defaultName = context.getString(R.string.resources_text_field_default)
            // Each locale reads only its own product name field and has no cross-language
            // fallback, unlike the agent name above.
            val depProductName = when (LocaleUtil.getCurrentLocale()) {
                AppLocale.ZH_HANS_CN -> if (cnProductName.isNullOrEmpty()) defaultName else cnProductName
                AppLocale.ZH_HANT_HK -> if (hkProductName.isNullOrEmpty()) defaultName else hkProductName
                AppLocale.ENGLISH -> if (enProductName.isNullOrEmpty()) defaultName else enProductName
                else -> defaultName
            }
            val cnInsurant = item.cnInsurant.orEmpty()
            val enInsurant = item.enInsurant.orEmpty()
            val insureName = buildInsuredName(context, cnInsurant, enInsurant)
            persons.add(InsuredProduct(depProductName, insureName))
        }
        return ConsultantPushData().apply {
            consultant = serviceTip
            // When total is null, the count falls back to the number of collected products; for
            // example, two non-null items give 2. A total that was sent is kept even if it differs
            // from the list size.
            serviceList = ServiceSummary(pushData.total ?: products.size, products)
            policyList = NewProductData(persons)
            note = repType
        }
    }

    /**
     * Null fields become empty strings, so routePushReceiver can compare and test them without
     * null checks.
     */
    private fun toNewsDetailItem(
        response: PushNewsDetailResponse
    ): NewsDetailItem = NewsDetailItem(
        response.msgId.orEmpty(),
        response.msgType.orEmpty(),
        response.detailUrl.orEmpty()
    )

    private fun logConsultantPushError(exception: Throwable) {
        // The error is logged at info level and not rethrown, so a consultant payload that fails
        // to convert shows nothing to the user.
        Logger.info("push: show consultant push dialog failed, error = $exception")
    }
}
