/*
 * A shared base fragment for screens where the user types a code sent by SMS. It owns a common
 * layout, the request-code button and its countdown, and the code-entry view, and leaves the title
 * texts, the submit step, the switch link and any extra observers to the subclass hooks.
 * onActivityCreated sets things up in a fixed order: it finds the views and calls initViews, then
 * builds codeLoadingDialog, whose block asks the view model to send a code, then calls
 * setupDialog, wires the listeners and calls setupListeners, and last starts the countdown
 * observer and observeData. getRequestType ties the send call and the countdown stream to the same
 * request kind.
 */
package account.verification.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.divider.AppToast
import app.client.core.module.account.R
import app.account.login.SmsCodeSender
import app.account.session.CommonDialogs
import app.client.core.module.common.R as CommonR
import app.network.response.ApiException
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView
import app.base.BaseFragment
import app.ui.dialog.DialogHelper
import app.android.VerificationCodeHelper

abstract class BaseVerifyCodeFragment<V: SmsCodeSender> : BaseFragment() {

    /**
     * Built once, on first access, by the subclass's createViewModel. Within this class that first
     * access happens during onActivityCreated, so createViewModel must be able to work by then.
     */
    val viewModel by lazy { createViewModel() }
    /**
     * Assigned only in onActivityCreated, so calling requestVerifyCode before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var codeLoadingDialog : DialogHelper

    abstract fun createViewModel() : V

    /**
     * The same value goes to sendSmsCode and observeSmsCountdown, so it must stay constant for the
     * life of the fragment.
     */
    abstract fun getRequestType() : Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_base_user_verify_code,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val titleView = requireView().findViewById<TextView>(R.id.tv_verify_code_title)
        val hintView = requireView().findViewById<TextView>(R.id.tv_verify_code_hint)
        val verifyView = requireView().findViewById<RoundTextView>(R.id.tv_verify)
        val switchView = requireView().findViewById<TextView>(R.id.tv_switch_verification)

        initViews(titleView, hintView, verifyView, switchView)

        // Both the success callback and the failure callback dismiss the dialog before they do
        // anything else.
        codeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(context!!) { dialog ->
            viewModel.sendSmsCode(getRequestType(),{
                dialog.dialog.dismiss()
                // A new code has been sent, so any digits typed before are cleared and the user
                // starts from an empty entry.
                VerificationCodeHelper.clearCodes(context, view?.findViewById<VerificationCodeView>(R.id.vcv_codes))
            },{
                dialog.dialog.dismiss()
                val context = this@BaseVerifyCodeFragment.context!!
                // API codes in the first two groups show nothing, 200402 shows the invalid-phone
                // dialog, and any other API code or any other throwable shows a retry toast.
                if (it is ApiException){
                    when (it.code) {
                        200009, 200010, 200016, 200026, 1891,1876 -> {
                            // no message for these codes
                        }
                        200414,1895,200415 -> {
                            // no message for these codes
                        }
                        200402 -> {
                            CommonDialogs.showPhoneInvalidDialog(context).show()
                        }
                        else -> {
                            AppToast.show(context,context.getString(CommonR.string.resources_text_network_exception_and_retry))
                        }
                    }
                }else{
                    AppToast.show(context,context.getString(CommonR.string.resources_text_network_exception_and_retry))
                }
            }).also {
                // The send subscription is added to destroyDisposables, the same collection the
                // other request actions use.
                destroyDisposables.add(it)
            }
        }
        // Runs after codeLoadingDialog is assigned, so a subclass can safely use the dialog inside
        // setupDialog.
        setupDialog()
        requireView().findViewById<VerificationCodeView>(R.id.vcv_codes).onCodeChangeListener =
                VerifyCodeChangeListener(this)

        requireView().findViewById<TextView>(R.id.tv_get_code).setOnClickListener { requestVerifyCode() }
        requireView().findViewById<TextView>(R.id.tv_switch_verification).setOnClickListener { onSwitchVerification(it) }
        requireView().findViewById<RoundTextView>(R.id.tv_verify).setOnClickListener {
            // Taps are ignored until every code cell is filled.
            if (requireView().findViewById<VerificationCodeView>(R.id.vcv_codes).isComplete()){
                submitVerifyCode()
            }
        }
        // Runs after the base listeners are set, so a subclass that sets a click listener on the
        // same view replaces the one set here.
        setupListeners()

        viewModel.observeSmsCountdown(getRequestType()).observe(viewLifecycleOwner) {
            updateCountDown(it)
        }
        observeData()
    }

    private fun updateCountDown(seconds : Int?){
        // A null or 0 value means no countdown is running. For example, 45 shows the countdown
        // text built from 45, disables the button and shows the hint group, and reaching 0
        // restores the get-code text and enables the button again.
        if (seconds != null && seconds != 0){
            view?.findViewById<TextView>(R.id.tv_get_code)?.text = getString(R.string.resources_text_code_second_count_down,seconds)
            view?.findViewById<TextView>(R.id.tv_get_code)?.isEnabled = false
            view?.findViewById<Group>(R.id.tv_get_code_hint)?.visibility = View.VISIBLE
        }else{
            view?.findViewById<TextView>(R.id.tv_get_code)?.text = getString(R.string.resources_text_get_verify_code)
            view?.findViewById<TextView>(R.id.tv_get_code)?.isEnabled = true
            view?.findViewById<Group>(R.id.tv_get_code_hint)?.visibility = View.GONE
        }
    }

    fun requestVerifyCode(){
        // Reads the current value of the same countdown stream, so the dialog that sends the code
        // only opens when no countdown is running.
        val value = viewModel.observeSmsCountdown(getRequestType()).value
        if (value == null || value == 0){
            codeLoadingDialog.show()
        }
    }

    abstract fun observeData()

    abstract fun setupListeners()

    abstract fun submitVerifyCode()

    abstract fun setupDialog()

    abstract fun onSwitchVerification(view : View)

    abstract fun initViews(titleView: TextView, hintView: TextView, verifyView: RoundTextView, switchView: TextView)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
