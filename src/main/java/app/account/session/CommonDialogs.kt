package app.account.session

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.account.R
import app.account.support.CpfEnquiryDialAction
import app.account.support.CpfWebsiteAction
import app.account.support.DialHotlineAction
import app.account.support.EbMailAction
import app.account.support.EbWebsiteAction
import app.account.support.EmployeeBenefitsDialAction
import app.account.support.GlobalEmergencyDialAction
import app.account.support.LinkSpan
import app.account.support.MacauPfundMailAction
import app.account.support.OpenWebsiteAction
import app.account.support.SendEmailAction
import app.ui.dialog.DialogHelper
import app.divider.TimePickerDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

/**
 * The app's common dialogs. Each function builds a [DialogHelper] and returns it unshown: the caller shows it
 * (often later, e.g. on a tap). A tips dialog has a title, a message and either one confirm button or a
 * left/right pair; a button runs its action and then the dialog closes. A loading dialog runs its action each
 * time it is shown, with the dialog as argument (the action dismisses it when its work ends).
 */
object CommonDialogs {

    /** Button action: the dialog's context and the dialog. */
    private fun DialogHelper.bind(viewId: Int, text: CharSequence?, action: ((Context, DialogHelper) -> Unit)?) {
        findView<TextView>(viewId).apply {
            visibility = View.VISIBLE
            if (text != null) setText(text)
        }
        setOnClick(viewId) { action?.invoke(context, this) }
    }

    @JvmStatic
    @JvmOverloads
    fun buildTipsDialog(
        context: Context,
        title: CharSequence?,
        message: CharSequence?,
        leftText: CharSequence? = null,
        leftAction: ((Context, DialogHelper) -> Unit)? = null,
        rightText: CharSequence? = null,
        rightAction: ((Context, DialogHelper) -> Unit)? = null,
        confirmText: CharSequence? = null,
        onConfirmCallback: ((Context, DialogHelper) -> Unit)? = null,
        okText: CharSequence? = null,
        confirmAction: ((Context, DialogHelper) -> Unit)? = null
    ): DialogHelper {
        if (okText != null || confirmAction != null) {
            return buildTipsDialog(context, title, message, leftText, leftAction, okText ?: rightText, confirmAction ?: rightAction)
        }
        val helper = DialogHelper(context, R.layout.account_dialog_tips, 0)
        helper.findView<TextView>(R.id.tv_title).apply {
            visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            text = title
        }
        helper.findView<TextView>(R.id.tv_message).apply {
            visibility = if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
            text = message
        }
        if (leftText != null || rightText != null) {
            helper.findView<View>(R.id.rtv_confirm).visibility = View.GONE
            helper.bind(R.id.rtv_left, leftText ?: context.getString(R.string.resources_text_cancel), leftAction)
            helper.bind(R.id.rtv_right, rightText ?: context.getString(R.string.resources_text_confirm), rightAction)
        } else {
            helper.findView<View>(R.id.rtv_left).visibility = View.GONE
            helper.findView<View>(R.id.rtv_right).visibility = View.GONE
            helper.bind(R.id.rtv_confirm, confirmText ?: context.getString(R.string.resources_text_confirm), onConfirmCallback)
        }
        return helper
    }

    /** A message with one confirm button. (okText / confirmAction: the right button, under the name some callers give it.) */
    @JvmStatic
    fun showErrorTips(context: Context, message: CharSequence?): DialogHelper = buildTipsDialog(context, null, message)

    @JvmStatic
    @JvmOverloads
    fun createMessageDialog(context: Context, message: CharSequence?, title: CharSequence? = null): DialogHelper =
        buildTipsDialog(context, title, message)

    @JvmStatic
    fun showNetworkErrorDialog(context: Context): DialogHelper = showResourceTips(context, R.string.resources_text_network_exception_and_retry)

    @JvmStatic
    fun createErrorDialog(context: Context): DialogHelper = showNetworkErrorDialog(context)

    @JvmStatic
    fun createNoticeDialog(context: Context): DialogHelper = showResourceTips(context, R.string.account_dialog_send_code_exceed_limit)

    @JvmStatic
    fun showPhoneInvalidDialog(context: Context): DialogHelper = showResourceTips(context, R.string.account_dialog_phone_invalid)

    @JvmStatic
    fun showAccountPwdErrorDialog(context: Context): DialogHelper = showResourceTips(context, R.string.account_dialog_account_pwd_error)

    /** The Contact us list ([app.account.support.ContactListBuilder]): title, the two hotlines (open the dialler), online service. */
    @JvmStatic
    fun showContactUsDialog(context: Context): DialogHelper {
        val adapter = MultiTypeAdapter()
        adapter.register(app.ui.model.ValueHolder::class.java, app.ui.adapter.TitleItemAdapter())
        adapter.register(app.ui.model.PopupItemConfig::class.java, app.ui.adapter.OptionItemAdapter())
        val items = mutableListOf<Any>()
        return showChooseDialog(context, adapter).also { app.account.support.ContactListBuilder.buildContactList(items, context, it, true); adapter.items = items }
    }

    /** "Give up?" with cancel (just closes) and give-up (runs [onGiveUp]). */
    @JvmStatic
    fun showGiveUpDialog(context: Context, message: CharSequence?, onGiveUp: (Context, DialogHelper) -> Unit): DialogHelper =
        buildTipsDialog(context, null, message,
            context.getString(R.string.resources_text_cancel), null,
            context.getString(R.string.resources_text_give_up), onGiveUp)

    /** The two entries did not match: retry (start over) or cancel (keep the first entry). */
    @JvmStatic
    fun showRetryCancelDialog(context: Context, onRetry: (Context, DialogHelper) -> Unit, onCancel: (Context, DialogHelper) -> Unit): DialogHelper =
        buildTipsDialog(context, null, context.getString(R.string.account_dialog_pwd_not_match),
            context.getString(R.string.resources_text_cancel), onCancel,
            context.getString(R.string.resources_text_retry), onRetry)

    /** The password is too simple (e.g. 123456 or 111111): retry. */
    @JvmStatic
    fun showBusPwdSampleDialog(context: Context, onRetry: (Context, DialogHelper) -> Unit): DialogHelper =
        buildTipsDialog(context, null, context.getString(R.string.account_dialog_pwd_too_simple),
            confirmText = context.getString(R.string.resources_text_retry), onConfirmCallback = onRetry)

    /**
     * The password is locked after [errTimes] wrong entries, for [minutes] minutes: "forgot password" ([onForget])
     * or OK ([onDismiss]); [onCancel] runs on back.
     */
    @JvmStatic
    fun showBusPwdLimitDialog(
        context: Context,
        errTimes: String?,
        minutes: String?,
        onForget: ((Context, DialogHelper) -> Unit)?,
        onDismiss: ((Context, DialogHelper) -> Unit)?,
        onCancel: ((Context, DialogHelper) -> Unit)?
    ): DialogHelper {
        val helper = buildTipsDialog(context, null,
            context.getString(R.string.account_dialog_bus_pwd_locked, errTimes ?: "", minutes ?: ""),
            context.getString(R.string.resources_text_forgot_security_password), onForget,
            context.getString(R.string.resources_text_confirm), onDismiss)
        if (onCancel != null) helper.setOnCancelCallback { onCancel(context, helper) }
        return helper
    }

    /**
     * A wrong password with [remainingTimes] tries left: "forgot password" ([resultCallback]) or retry
     * ([retryCallback]); [restartCallback] runs on back.
     */
    @JvmStatic
    fun showBusPwdErrorDialog(
        context: Context,
        remainingTimes: String?,
        resultCallback: (Context, DialogHelper) -> Unit,
        retryCallback: (Context, DialogHelper) -> Unit,
        restartCallback: (Context, DialogHelper) -> Unit
    ): DialogHelper {
        val helper = buildTipsDialog(context, null,
            context.getString(R.string.account_dialog_bus_pwd_wrong, remainingTimes ?: ""),
            context.getString(R.string.resources_text_forgot_security_password), resultCallback,
            context.getString(R.string.resources_text_retry), retryCallback)
        helper.setOnCancelCallback { restartCallback(context, helper) }
        return helper
    }

    /** No screen lock is set, so fingerprint cannot be used; [onConfirm] runs on OK (null: just closes). */
    @JvmStatic
    fun showPhonePwdNotSetDialog(context: Context, onConfirm: ((Context, DialogHelper) -> Unit)?): DialogHelper =
        buildTipsDialog(context, null, context.getString(R.string.biometric_error_lock_screen_not_been_set),
            onConfirmCallback = onConfirm)

    /** No fingerprint is enrolled; [onConfirm] runs on OK (null: just closes). */
    @JvmStatic
    fun showTouchIdNotSetDialog(context: Context, onConfirm: ((Context, DialogHelper) -> Unit)?): DialogHelper =
        buildTipsDialog(context, null, context.getString(R.string.biometric_error_fingerprints_not_enrolled),
            onConfirmCallback = onConfirm)

    /** Fingerprint cannot be used on this device; [onConfirm] runs on OK. */
    @JvmStatic
    fun showBiometricsNotSetDialog(context: Context, onConfirm: (Context, DialogHelper) -> Unit): DialogHelper =
        showTouchIdNotSetDialog(context, onConfirm)

    /** The new password is too simple (200420/200421 at reset): retry ([onResend]) or cancel. */
    @JvmStatic
    fun showTipsWithCallback(context: Context, onResend: (Context, DialogHelper) -> Unit): DialogHelper =
        showTwoChoiceDialog(context, R.string.account_dialog_pwd_too_simple, R.string.resources_text_retry, onResend)

    /** [messageRes] with cancel and [confirmRes] (runs [onConfirm]). */
    @JvmStatic
    fun showTwoChoiceDialog(context: Context, messageRes: Int, confirmRes: Int, onConfirm: (Context, DialogHelper) -> Unit): DialogHelper =
        showTwoChoiceDialog(context, messageRes, confirmRes, null, onConfirm)

    /** (positionCallback: [onConfirm] under the name some callers give it.) */
    @JvmStatic
    fun showTwoChoiceDialogDefault(context: Context, messageRes: Int, confirmRes: Int, onConfirm: ((Context, DialogHelper) -> Unit)? = null,
                                   positionCallback: ((Context, DialogHelper) -> Unit)? = null): DialogHelper =
        showTwoChoiceDialog(context, messageRes, confirmRes, null, onConfirm ?: positionCallback ?: { _, _ -> })

    /** The login-method choice: scan a QR code ([onScan]) or the other login ([onOther], titled [otherTextRes]). */
    @JvmStatic
    fun showLoginMethodDialog(context: Context, onScan: () -> Unit, onOther: () -> Unit, otherTextRes: Int): DialogHelper =
        buildTipsDialog(context, null, context.getString(R.string.account_dialog_login_method),
            context.getString(otherTextRes), { _, _ -> onOther() },
            context.getString(R.string.account_dialog_scan_code_login), { _, _ -> onScan() })

    /**
     * A loading dialog with [tips] (may be empty) that runs its action each time it is shown. The action comes
     * under the name its caller gives it.
     */
    @JvmStatic
    @JvmOverloads
    fun showLoadingDialogWithTips(
        context: Context,
        tips: CharSequence? = null,
        action: ((DialogHelper) -> Any?)? = null,
        handler: ((DialogHelper) -> Any?)? = null,
        onSureClickListener: ((DialogHelper) -> Any?)? = null,
        negativeListener: ((DialogHelper) -> Any?)? = null,
        onShow: ((DialogHelper) -> Any?)? = null
    ): DialogHelper {
        val helper = DialogHelper(context, R.layout.resources_layout_loading, 0)
        helper.dialog.setCancelable(false)
        helper.findView<TextView>(R.id.tv_loading_text).apply {
            visibility = if (TextUtils.isEmpty(tips)) View.GONE else View.VISIBLE
            text = tips
        }
        val run = action ?: handler ?: onSureClickListener ?: negativeListener ?: onShow
        if (run != null) {
            helper.dialog.setOnShowListener { run(helper) }
        }
        return helper
    }

    @JvmStatic
    @JvmOverloads
    fun showLoading(context: Context, tips: CharSequence? = null, initializer: ((DialogHelper) -> Any?)? = null): DialogHelper =
        showLoadingDialogWithTips(context, tips, action = initializer)

    @JvmStatic
    @JvmOverloads
    fun showLoadingWithListener(context: Context, text: CharSequence? = null, listener: ((DialogHelper) -> Any?)? = null): DialogHelper =
        showLoadingDialogWithTips(context, text, action = listener)

    @JvmStatic
    fun showLoadingDialog(context: Context, onShow: (DialogHelper) -> Any?): DialogHelper =
        showLoadingDialogWithTips(context, null, action = onShow)

    /**
     * A loading dialog over the page on [backgroundColor] (a colour resource); [loadingText], when not empty, shows
     * under the spinner. [isBig] asks for the larger card, which this layout draws the same.
     */
    @JvmStatic
    @JvmOverloads
    fun showLoadingDialog(context: Context, backgroundColor: Int, isBig: Boolean = false, loadingText: String = ""): DialogHelper =
        showLoadingDialogWithTips(context, loadingText).also { it.dialog.window?.setBackgroundDrawableResource(backgroundColor) }

    /** The string resource [messageRes] with one confirm button. */
    @JvmStatic
    fun showResourceTips(context: Context, messageRes: Int): DialogHelper = showErrorTips(context, context.getString(messageRes))

    /** Closes [dialog], then runs [action]. */
    @JvmStatic
    fun dismissAndRunAction(dialog: DialogHelper, action: () -> Unit) {
        dialog.dialog.dismiss()
        action()
    }

    /** [messageRes] with a cancel button (runs [onCancel]) and [confirmRes] (runs [onConfirm]). */
    @JvmStatic
    fun showTwoChoiceDialog(
        context: Context,
        messageRes: Int,
        confirmRes: Int,
        onCancel: ((Context, DialogHelper) -> Unit)?,
        onConfirm: (Context, DialogHelper) -> Unit
    ): DialogHelper =
        buildTipsDialog(context, null, context.getString(messageRes),
            context.getString(R.string.resources_text_cancel), onCancel, context.getString(confirmRes), onConfirm)

    /** A message of another linked account (business type [clientType]): confirm runs [onConfirm], which switches to it. */
    @JvmStatic
    fun showSwitchAccountDialog(context: Context, clientType: Int, onConfirm: () -> Unit): DialogHelper =
        buildTipsDialog(context, null, context.getString(R.string.resources_text_view_this_information_need_switch_account),
            context.getString(R.string.resources_text_cancel), null,
            context.getString(R.string.resources_text_confirm), { _, _ -> onConfirm() })

    /** Offers to call [phone], shown at once (its callers never show it): confirm opens the dialer with the number. */
    @JvmStatic
    fun showDialTipsDialog(context: Context, phone: String): DialogHelper =
        buildTipsDialog(context, null, phone,
            context.getString(R.string.resources_text_cancel), null,
            context.getString(R.string.resources_text_confirm), { ctx, _ ->
                ctx.startActivity(android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:$phone")))
            }).also { it.show() }

    /** The share panel for a link (a page or a file) titled [title]; its "Save files" runs [onSaveFiles] under a loading dialog. */
    @JvmStatic
    @JvmOverloads
    fun showShareSheet(context: Context, url: String, title: String, downloadEnabled: Boolean, onSaveFiles: ((DialogHelper) -> Any?)? = null) {
        val platforms = mutableListOf<share.core.platform.Platform>()
        if (downloadEnabled) {
            platforms.addAll(share.core.platform.Platform.values())
        }
        val content = share.core.content.WebpageContent(url).also { it.title = title }
        app.share.panel.SharePanelDialog(context, platforms, content, object : share.core.ShareCallbackAdapter() {
            override fun onComplete(platform: share.core.platform.Platform, hashMap: HashMap<String, Any>) {
                if (platform == share.core.platform.Platform.SAVE_FILES && onSaveFiles != null) showLoadingDialogWithTips(context, action = onSaveFiles).show()
            }
        }).show()
    }

    /** A payment that was not paid yet: the bank has not confirmed it. */
    @JvmStatic
    fun payPendingDialog(context: Context): DialogHelper = showResourceTips(context, R.string.resources_text_pay_pending_tips)

    /** A payment that failed. */
    @JvmStatic
    fun payFailedDialog(context: Context): DialogHelper = showResourceTips(context, R.string.resources_text_pay_failed)

    /** The payment status could not be had. */
    @JvmStatic
    fun payErrorDialog(context: Context): DialogHelper = showNetworkErrorDialog(context)

    /** The payment cannot go on: its payment information is missing. */
    @JvmStatic
    fun showPayErrorDialog(context: Context): DialogHelper = showResourceTips(context, R.string.resources_text_call_pay_failed_for_non_payment_info)

    // ---- linking company records ----

    /** The holder's details are not found in the company's records (code 200103). */
    @JvmStatic
    fun showInfoErrorDialog(context: Context): DialogHelper = showResourceTips(context, R.string.resources_text_information_error_and_retry_later)

    /** The insured's details are not found in the company's records. */
    @JvmStatic
    fun showInsuredInfoErrorDialog(context: Context): DialogHelper = showInfoErrorDialog(context)

    /** The record's phone number is not the signed-in user's (code 200106). */
    @JvmStatic
    fun showPhoneMismatchDialog(context: Context): DialogHelper = showResourceTips(context, R.string.resources_text_phone_number_mismatch)

    /** The account is already linked to another user. */
    @JvmStatic
    fun showAccountRegisteredDialog(context: Context): DialogHelper = showResourceTips(context, R.string.resources_text_eb_account_has_registered)

    /** The MPF record has no mobile number to send a code to. */
    @JvmStatic
    fun showMpfNoMobileDialog(context: Context): DialogHelper = showResourceTips(context, R.string.resources_text_mpf_none_mobile)

    /** The entered details do not match the record. */
    @JvmStatic
    fun showNoMatchDialog(context: Context): DialogHelper = showResourceTips(context, R.string.resources_text_eb_information_not_match_and_re_enter)

    @JvmStatic
    fun showNotMatchDialog(context: Context): DialogHelper = showNoMatchDialog(context)

    /** Disagreeing with the terms: "confirm exit" leaves the app. */
    @JvmStatic
    fun showExitConfirmDialog(activity: Activity): DialogHelper =
        buildTipsDialog(activity, null, activity.getString(R.string.resources_text_exit_while_disagree),
            activity.getString(R.string.resources_text_cancel), null,
            activity.getString(R.string.resources_text_confirm_exit), { _, _ -> activity.finishAffinity() })

    /** Closing a linking form before it is done; "give up" runs [onGiveUp]. */
    @JvmStatic
    fun showCancelLinkCompanyDialog(context: Context, onGiveUp: (Context, DialogHelper) -> Unit): DialogHelper =
        showGiveUpDialog(context, context.getString(R.string.resources_text_cancel_link_company), onGiveUp)

    /** A bottom list of the adapter's items with a cancel button. */
    @JvmStatic
    fun showChooseDialog(context: Context, adapter: MultiTypeAdapter): DialogHelper =
        DialogHelper(context, R.layout.resources_dialog_choose, -1).also { dialog ->
            dialog.setOnClick(R.id.rtv_cancel, null)
            dialog.findView<RecyclerView>(R.id.show_list_rv).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
        }

    /** The date picker of the linking forms; the chosen date goes to [listener]. */
    @JvmStatic
    fun buildTimePickerConfig(context: Context, listener: TimePickerDialog.OnDateSelectedListener): TimePickerDialog.Builder =
        TimePickerDialog.Builder(context).also { it.listener = listener }

    /**
     * The note under a linking form: 0 life insurance, 1 MPF, 2 employee benefits, 3 CPF. Its "Contact us" (the note's
     * %1$s) is a link to that business's contact rows.
     */
    @JvmStatic
    fun buildLinkCompanyText(context: Context, businessType: Int): CharSequence {
        val note = context.getString(when (businessType) {
            1 -> R.string.resources_text_mpf_note_items
            2 -> R.string.resources_text_eb_note_items
            3 -> R.string.resources_text_cpf_note_items
            else -> R.string.resources_text_note_items
        })
        val link = context.getString(R.string.resources_text_contact_us)
        val start = note.indexOf("%1\$s")
        return SpannableStringBuilder(note).replace(start, start + 4, link).apply {
            setSpan(LinkSpan { showLinkCompanyContactDialog(context, businessType).show() },
                start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The contact rows of a business type, built as the Contact us list ([showContactUsDialog], which life insurance
     * shows): each row runs its action, which closes the dialog.
     */
    private fun showLinkCompanyContactDialog(context: Context, businessType: Int): DialogHelper {
        if (businessType !in 1..3) return showContactUsDialog(context)
        val adapter = MultiTypeAdapter()
        adapter.register(app.ui.model.ValueHolder::class.java, app.ui.adapter.TitleItemAdapter())
        adapter.register(app.ui.model.PopupItemConfig::class.java, app.ui.adapter.OptionItemAdapter())
        return showChooseDialog(context, adapter).also { dialog ->
            val rows: List<Pair<Int, (Context) -> Unit>> = when (businessType) {
                1 -> listOf(
                    R.string.resources_text_strong_fund_enquiry_hot_line to DialHotlineAction(context, dialog),
                    R.string.resources_text_contact_by_email to SendEmailAction(context, dialog),
                    R.string.resources_text_visit_wan_tong_mpf_official_website to OpenWebsiteAction(dialog))
                2 -> listOf(
                    R.string.resources_text_employee_benefits_hot_line to EmployeeBenefitsDialAction(context, dialog),
                    R.string.resources_text_global_emergency_assistance to GlobalEmergencyDialAction(context, dialog),
                    R.string.resources_text_employee_benefits_email to EbMailAction(context, dialog),
                    R.string.resources_text_visit_wan_tong_employee_benefits_website to EbWebsiteAction(dialog))
                else -> listOf(
                    R.string.resources_text_strong_cpf_enquiry_hot_line to CpfEnquiryDialAction(context, dialog),
                    R.string.resources_text_contact_by_email to MacauPfundMailAction(context, dialog),
                    R.string.resources_text_visit_wan_tong_cpf_official_website to CpfWebsiteAction(dialog))
            }
            adapter.items = listOf(app.ui.model.ValueHolder(R.string.resources_text_contact_us)) + rows.map { (title, action) ->
                app.ui.model.PopupItemConfig(textResId = title, textColorRes = R.color.resources_color_052f6d, clickAction = action)
            }
        }
    }
}
