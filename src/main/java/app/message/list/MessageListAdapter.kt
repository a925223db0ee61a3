/*
 * Shows message rows in a multitype RecyclerView list and decides what a tap on a row opens.
 * Binding fills the time, title and summary and sets a click listener that calls
 * checkAccountAndOpen. That check looks for a bound account that matches the message's client type
 * and id, then either navigates at once, asks to switch account first, or shows a "content not
 * available" tip. Navigation can be deferred: BindPrecautionsAction starts the precautions
 * activity, and its success path carries a RetryClickAction that calls navigateToTarget again. The
 * only shared state is the AccountSessionManager singleton.
 */
package app.message.list

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.recyclerview.widget.RecyclerView
import app.account.profile.BindRequest
import app.route.hooks.TaskRouter
import router.interceptor.Router
import app.account.session.CommonDialogs
import app.account.session.H5PathRepository
import app.account.session.AccountSessionManager
import app.account.support.BindAccountRouteAction
import app.account.support.PrecautionsDismissAction
import app.logging.Log2
import app.resource.strings.MessageLayouts
import app.resource.strings.StringResourceIds
import app.message.model.MessageModel
import common.time.DateFormatter
import com.drakeet.multitype.ItemViewBinder
import java.util.LinkedHashMap

/**
 * The binder has no fields of its own, so each row's click listener keeps its own item and view.
 */
class MessageListAdapter : ItemViewBinder<MessageModel, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = inflater.inflate(MessageLayouts.message_layout_message_list_item, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: MessageModel) {
        // The cast only holds for holders made by onCreateViewHolder above; any other holder type
        // throws ClassCastException.
        val messageViewHolder = holder as MessageViewHolder
        val timestamp = item.cmsUpdateTime
        // A null time or -1 leaves the field blank; any other value is formatted as month/day/year
        // with a 24-hour clock, and orEmpty turns a null formatter result into blank text.
        messageViewHolder.timeText.text = if (timestamp == null || timestamp == -1L) ""
            else DateFormatter.format(timestamp, "MM/dd/yyyy HH:mm", "").orEmpty()
        messageViewHolder.titleText.text = item.title
        messageViewHolder.summaryText.text = item.summary

        // The listener is set again on every bind, so a recycled row view always opens its newest
        // item.
        messageViewHolder.messageLayout.setOnClickListener {
            checkAccountAndOpen(item, it)
        }
    }

    private fun checkAccountAndOpen(item: MessageModel, view: View) {
        val businessType = item.clientType
        val clientId = item.clientId
        // only customer messages and redirect types 3 and 4 need the account check.
        if (item.isCustomerMessage != true) {
            val redirectType = item.redirect
            if (redirectType != 3 && redirectType != 4) {
                navigateToTarget(item, view)
                return
            }
        }
        // find business types that bind in the user.
        // types 0, 1 and 2 are matched by client id; 1 is the mpf account, 3 the cpf account.
        val accounts = AccountSessionManager.getInstance().getAccounts()
        // isBound ends true only if some account matches; the loop stops at the first match, so
        // later accounts are neither checked nor logged.
        var isBound = false
        for (userClient in accounts) {
            val bindBusinessType = userClient.bindType
            // For example, an account with bindType 1 matches a message with clientType 1 whose
            // clientId equals that account's businessClientId; bindType 0 compares mmaClientId
            // instead.
            isBound = when (bindBusinessType) {
                0 -> businessType == 0 && clientId == userClient.mmaClientId
                1 -> businessType == 1 && clientId == userClient.businessClientId
                2 -> businessType == 2 && clientId == userClient.businessClientId
                else -> {
                    Log2.debug("the user client model businessType is invalid, businessType = $bindBusinessType")
                    false
                }
            }
            if (isBound) {
                break
            }
        }
        // Check whether the client is the one of the current account.
        if (isBound) {
            val currentAccount = AccountSessionManager.getInstance().getCurrentAccount()
            // This stays false for any businessType outside 0 to 2, which leads to the switch
            // branch below.
            var isCurrentAccount = false
            when (businessType) {
                0 -> {
                    isCurrentAccount = currentAccount != null && currentAccount.bindType == businessType &&
                            currentAccount.mmaClientId == clientId
                }
                1 -> {
                    isCurrentAccount = currentAccount != null && currentAccount.bindType == businessType &&
                            currentAccount.businessClientId == clientId
                }
                2 -> {
                    isCurrentAccount = currentAccount != null && currentAccount.bindType == businessType &&
                            currentAccount.businessClientId == clientId
                }
            }
            // the current account already is the client's account. no need to switch account.
            if (isCurrentAccount) {
                Log2.verbose("the current account is the account to be switched, no need switch account")
                navigateToTarget(item, view)
            } else {
                Log2.verbose("the current account is not the account to be switched, need switch account")
                // Type 0 sets the current account inside the dialog callback and then navigates.
                // Types 1 and 3 look up a stored account by clientId and only log when none is
                // found, so the tap then has no visible result. Type 2 builds a new request.
                when (businessType) {
                    0 -> {
                        // The trailing lambda is the dialog's action, so the account switch and
                        // the navigation run only when the dialog invokes it.
                        CommonDialogs.showSwitchAccountDialog(view.context, item.clientType) {
                            // bind the client to the current account.
                            val bindClientLifeCopilot = BindRequest(
                                item.clientType,
                                item.clientId
                            )
                            AccountSessionManager.getInstance().setCurrentAccount(bindClientLifeCopilot)

                            navigateToTarget(item, view)
                        }.show()
                    }
                    1 -> {
                        val bindClientMPF = AccountSessionManager.getInstance().findAccount(item.clientId)
                        if (null != bindClientMPF) {
                            showAccountBindDialog(view, item, bindClientMPF)
                        } else {
                            Log2.info("the user does not have an mpf account")
                        }
                    }
                    2 -> {
                        val bindClientHA = BindRequest(
                            businessType,
                            businessClientId = item.clientId
                        )
                        showAccountBindDialog(view, item, bindClientHA)
                    }
                    3 -> {
                        val bindClientCPF = AccountSessionManager.getInstance().findAccount(item.clientId)
                        if (null != bindClientCPF) {
                            showAccountBindDialog(view, item, bindClientCPF)
                        } else {
                            Log2.info("the user does not have an cpf account")
                        }
                    }
                }
            }
        } else {
            Log2.verbose("the account to be switched does not exist, show notification content not available dialog")
            // This tip is reached whenever no stored account matches the message's type and client
            // id.
            CommonDialogs.buildTipsDialog(
                view.context,
                view.context.getString(StringResourceIds.resources_text_notification_content_not_available),
                null,
                confirmText = view.context.getString(StringResourceIds.resources_text_confirm)
            ).show()
        }
    }

    /**
     * The dialog's action is BindPrecautionsAction rather than navigateToTarget, so the target
     * page opens only through that action's success path.
     */
    fun showAccountBindDialog(view: View,item: MessageModel,userClientModel: BindRequest){
        CommonDialogs.showSwitchAccountDialog(
            view.context,
            item.clientType,
            BindPrecautionsAction(view,item,userClientModel,this)
        ).show()
    }
    /**
     * A function object that holds the view, item, account model and adapter, so the dialog can
     * run it later.
     */
    class BindPrecautionsAction(
        val view:View,
        val item:MessageModel,
        val userClientModel: BindRequest,
        val adapter:MessageListAdapter
    ):()->Unit{
        override fun invoke() {
            val context = view.context
            val type = item.clientType
            val callback = RetryClickAction(adapter,item,view)
            (context as? Activity)?.let{
                // onSuccess wraps a RetryClickAction in PrecautionsDismissAction; that is how
                // navigateToTarget is reached after the precautions screen.
                TaskRouter.navigateActivityWithCallbacks(
                    it,
                    "/account/BindPrecautionsActivity",
                    BindAccountRouteAction(type,it),
                    onSuccess = PrecautionsDismissAction(userClientModel,type,callback)
                )
            }
        }
    }

    /**
     * Picks the page from isCustomerMessage and redirect. For example, a customer message with
     * redirect 2 opens the file list, and a non-customer message with redirect 4 opens the typed
     * file list.
     */
    fun navigateToTarget(item: MessageModel, view: View) {

        // Customer messages use redirect 2 for the file list and detailUrl otherwise. Other
        // messages use redirect 3 or 4, or else detailUrl.
        if (item.isCustomerMessage==true && item.redirect == 2) {
            TaskRouter.openWebUrl(view.context,
                H5PathRepository.instance.buildFileListUrl(), true, true)
        } else if(item.isCustomerMessage==true && item.redirect != 2){
            // A null or empty detailUrl falls back to the news detail page built from msgId.
            if (TextUtils.isEmpty(item.detailUrl)) { TaskRouter.openWebUrl(view.context,
                H5PathRepository.instance.buildNewsDetailUrl(item.msgId), false)
            } else {
                // isNetworkUrl accepts http and https URLs, which are opened as web pages
                // directly.
                if(URLUtil.isNetworkUrl(item.detailUrl)){
                    TaskRouter.openWebUrl(view.context, item.detailUrl, false)
                }else{
                    // to route.
                    (view.context as? Activity)?.let {
                        val routerUrl = item.detailUrl
                        val routerData = Uri.parse(routerUrl)
                        val router = routerData.path
                        val webUrl:String
                        // For example, a route URL with path "/service/pay" and query "id=7&x=1"
                        // gives the route "/service/pay" and the extras {id=7, x=1}.
                        if (router == null) {
                            Log2.info("serviceConfig router url parse failed,router url: $routerUrl")
                            webUrl = H5PathRepository.instance.buildCustomUrl("", null)
                        }else{
                            // LinkedHashMap keeps the query order. getQueryParameter returns the
                            // first value of a repeated name, and null values are skipped.
                            val extras:MutableMap<String,String> = LinkedHashMap()
                            val set = routerData.queryParameterNames
                            for (p in set) {
                                routerData.getQueryParameter(p)?.let { v -> extras[p] = v }
                            }
                            webUrl = H5PathRepository.instance.buildCustomUrl(router, extras)
                        }
                        Router.route(it,0,webUrl,null,null)
                    }
                }
            }
        }else{
            // These are other messages' redirect types that passed the account check before reaching
            // this point.
            if(item.redirect == 3) {
                TaskRouter.openWebUrl(view.context, H5PathRepository.instance.buildClaimHistoryUrl(), true, true)
            }else if(item.redirect == 4){
                TaskRouter.openWebUrl(view.context, H5PathRepository.instance.buildTypeFileListUrl(), true, true)
            }else{
                // Unlike the customer branch, a non-empty detailUrl here is opened as a web URL
                // even if it is not a network URL.
                if(TextUtils.isEmpty(item.detailUrl)){
                    TaskRouter.openWebUrl(view.context,
                        H5PathRepository.instance.buildNewsDetailUrl(item.msgId), false)
                }else{
                    TaskRouter.openWebUrl(view.context, item.detailUrl, false)
                }
            }
        }
    }
}
