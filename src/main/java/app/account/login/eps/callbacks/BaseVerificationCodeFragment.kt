/*
 * Runs the SMS verification-code screen. It inflates a shared layout, wires the toolbar, the code
 * entry and the get-code and verify buttons, and follows the view model's SMS countdown.
 * onActivityCreated does all setup in a fixed order. It builds codeLoadingDialog, whose confirm
 * sends the code, and then the login dialog. Next it registers the observers, and it calls
 * requestVerifyCode last, because that method reads codeLoadingDialog. Views are looked up through
 * findCachedView, which keeps them in viewCache until onDestroyView clears it.
 */
package app.account.login.eps.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.account.R
import androidx.lifecycle.ViewModelProvider
import app.account.login.PhoneLoginViewModel
import app.account.login.SmsCodeSender
import app.base.BaseFragment
import app.account.session.CommonDialogs
import app.divider.AppToast
import app.divider.IconMenuItem
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.controller.login.PhoneVerificationFragment
import app.network.config.ArrayListBuilder
import app.common.R as CommonR

abstract class BaseVerificationCodeFragment<V : SmsCodeSender> : BaseFragment() {

    /**
     * Resolves the activity-scoped PhoneLoginViewModel on first use, so fragments of the same
     * activity share one instance.
     */
    val viewModelLazy = lazy {
        ViewModelProvider(requireActivity()).get(PhoneLoginViewModel::class.java)
    }

    /**
     * Returns the shared PhoneLoginViewModel typed as the subclass's V; the cast is unchecked
     * against V.
     */
    @Suppress("UNCHECKED_CAST")
    fun getViewModel(): V = viewModelLazy.value as V

    /**
     * Maps view ids to views found by findCachedView; entries live only until onDestroyView.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.account_fragment_base_verification_code, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbar = findCachedView(R.id.toolbar_verify_code) as CustomToolbar
        toolbar.setBottomLineVisible(false)
        // Setup requires this instance to be a PhoneVerificationFragment; any other subclass
        // throws ClassCastException here.
        val fragment = this as PhoneVerificationFragment
        val left = IconMenuItem(fragment.context!!, 0).apply {
            iconResId = R.drawable.resources_ic_navi_back
            clickListener = View.OnClickListener { fragment.navigateBack(it) }
        }
        toolbar.addMenuItem(left)
        val tvVerifyCodeTitle = findCachedView(R.id.tv_verify_code_title) as TextView
        val tvHint = findCachedView(R.id.tv_verify_code_hint) as TextView
        val tvVerify = findCachedView(R.id.tv_verify) as RoundTextView
        val tvSwitch = findCachedView(R.id.tv_switch_verification) as TextView
        tvVerifyCodeTitle.setText(R.string.resources_text_input_verify_code)
        // The hint starts with an empty number argument and is filled in further down, once the
        // number is known.
        tvHint.text = fragment.getString(R.string.resources_text_send_verify_code_hint, "")
        tvVerify.setText(R.string.resources_text_login)
        tvSwitch.text = ""
        tvSwitch.visibility = View.GONE
        // Confirming this dialog sends an SMS code of type 1, and the returned disposable is added
        // to destroyDisposables. On success the dialog closes and focus goes to the first child of
        // the code view, or to the view itself if it has no children.
        codeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(
            context!!,
            onSureClickListener = { dialogHelper ->
                getViewModel().sendSmsCode(1,
                    {
                        dialogHelper.dialog.dismiss()
                        (findCachedView(R.id.vcv_codes) as VerificationCodeView?)?.let { (it.getChildAt(0) ?: it).requestFocus() }
                    },
                    { e ->
                        dialogHelper.dialog.dismiss()
                        val ctx = context!!
                        // Errors that are not an ApiException give a null code and always get the
                        // retry toast.
                        val code = (e as? ApiException)?.code
                        if (code == null) {
                            AppToast.show(ctx, ctx.getString(CommonR.string.resources_text_network_exception_and_retry))
                        } else {
                            // these error codes show no network toast
                            val handled = when (code) {
                                // Example: code 1891 marks the error handled, so no toast shows.
                                // Code 200402 shows the notice dialog instead. Any unlisted code
                                // falls to else and gets the toast.
                                200009, 200010, 200016, 200026, 1891, 1876 -> true
                                200414, 1895, 200415 -> true
                                200402 -> {
                                    CommonDialogs.createNoticeDialog(context!!).show()
                                    true
                                }
                                else -> false
                            }
                            if (!handled) {
                                AppToast.show(ctx, ctx.getString(CommonR.string.resources_text_network_exception_and_retry))
                            }
                        }
                    }
                ).apply { destroyDisposables.add(this) }
            }
        )
        // Stores the number passed as QR_CODE_PHONE, or an empty string when it is absent; the
        // emptiness check below picks how the hint is filled.
        fragment.getViewModel().setEnteredPhoneNumber(fragment.arguments?.getString("QR_CODE_PHONE") ?: "")
        // The login dialog is kept on the subclass and shown from onVerifyClicked.
        fragment.loginLoadingDialog = CommonDialogs.showLoadingDialogWithTips(
            fragment.context!!,
            onSureClickListener = VerifyCodeLoginAction(fragment)
        )

        (findCachedView(R.id.vcv_codes) as VerificationCodeView).onCodeChangeListener = object : VerificationCodeView.OnCodeChangeListener { override fun onCodeChanged(code: String, isComplete: Boolean) {
            // The button colour only signals whether the code is complete and does not disable the
            // button; onVerifyClicked checks completeness itself.
            if (isComplete) {
                val rtvVerify = findCachedView(R.id.tv_verify) as RoundTextView
                rtvVerify.delegate.run {
                    backgroundColor =
                        ContextCompat.getColor(this@BaseVerificationCodeFragment.context!!, R.color.resources_color_052f6d)
                    updateBackground()
                }
            } else {
                val rtvVerify = findCachedView(R.id.tv_verify) as RoundTextView
                rtvVerify.delegate.run {
                    backgroundColor =
                        ContextCompat.getColor(this@BaseVerificationCodeFragment.context!!, R.color.resources_color_4d_052f6d)
                    updateBackground()
                }
            }
        } }

        (findCachedView(R.id.tv_get_code) as TextView).setOnClickListener { onGetCodeClicked(it) }

        (findCachedView(R.id.tv_switch_verification) as TextView).setOnClickListener {
            onSwitchVerificationClicked(
                it
            )
        }

        (findCachedView(R.id.tv_verify) as RoundTextView).setOnClickListener { onVerifyClicked(it) }

        // The countdown observer is bound to the view lifecycle, so updates stop once the view is
        // destroyed.
        getViewModel().observeSmsCountdown(1).observe(viewLifecycleOwner, Observer { updateCountDown(it) })
        // With no number passed in, the hint follows phoneNumberLiveData. Otherwise it is set
        // once, with the number masked by maskPhone(number, 4).
        if (fragment.getViewModel().enteredPhoneNumber.isEmpty()) {
            fragment.getViewModel().phoneNumberLiveData.observe(
                fragment.viewLifecycleOwner,
                Observer { fragment.showVerifyCodeHint(it) })
        } else {
            (fragment.findCachedView(R.id.tv_verify_code_hint) as TextView).text = fragment.getString(
                R.string.resources_text_send_verify_code_hint,
                ArrayListBuilder.maskPhone(fragment.getViewModel().enteredPhoneNumber, 4)
            )
        }
        // Runs last so that codeLoadingDialog is already assigned when requestVerifyCode reads it.
        fragment.requestVerifyCode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views stops findCachedView from returning views of a destroyed hierarchy
        // when the view is recreated.
        viewCache.clear()
    }

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var codeLoadingDialog: DialogHelper

    open fun requestVerifyCode() {
        // Opens the send dialog only when no countdown is running. A value of null or 0 means
        // idle, while a value such as 42 means a count is in progress, so the request does
        // nothing.
        if (getViewModel().observeSmsCountdown(1).value.let { it == null || it == 0 }) {
            codeLoadingDialog.show()
        }
    }

    private fun onVerifyClicked(view: View) {
        // Taps on an incomplete code are ignored; a complete code opens the login dialog.
        if ((findCachedView(R.id.vcv_codes) as VerificationCodeView).isComplete()) {
            (this as PhoneVerificationFragment).loginLoadingDialog.show()
        }
    }

    private fun onSwitchVerificationClicked(view: View) {

    }

    private fun onGetCodeClicked(view: View) {
        requestVerifyCode()
    }

    /**
     * For null or 0 the button shows the get-code text, is enabled and the hint group is hidden.
     * For a positive n the button shows n in the countdown string, is disabled and the hint group
     * is shown. The nullable casts let missing views be skipped.
     */
    private fun updateCountDown(countDown: Int?) {
        if (countDown == null || countDown == 0) {
            //未开始计时
            (findCachedView(R.id.tv_get_code) as TextView?)?.apply {
                text = getString(R.string.resources_text_get_verify_code)
            }
            (findCachedView(R.id.tv_get_code) as TextView?)?.apply {
                isEnabled = true
            }
            (findCachedView(R.id.tv_get_code_hint) as Group?)?.apply {
                visibility = View.GONE
            }
        } else {
            //计时进行中
            (findCachedView(R.id.tv_get_code) as TextView?)?.apply {
                text = getString(R.string.resources_text_code_second_count_down, countDown)
            }
            (findCachedView(R.id.tv_get_code) as TextView?)?.apply {
                isEnabled = false
            }
            (findCachedView(R.id.tv_get_code_hint) as Group?)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Checks the cache first, then the fragment's view, and caches what it finds. A miss, when
     * there is no view yet or the id is unknown, returns null and is not cached, so a later call
     * looks again.
     */
    open fun findCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
}
