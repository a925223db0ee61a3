/*
 * Verifies the holder's phone with an SMS code and then submits the bind. On creation it sets
 * businessType to 6 on the shared activity-scoped view model, builds one reusable loading dialog
 * for sending codes, and asks for a code right away. The send-code button and its hint follow the
 * view model's countdown LiveData: zero or null means a code may be requested, and any other value
 * shows the remaining seconds and disables the button. Once every code digit is entered, Next runs
 * bindEbAccountByPolicyNo with the entered code inside a loading dialog.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.eb

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import app.divider.IconMenuItem
import app.divider.TitleMenuItem
import com.soltalio.yflink.module.account.R.color as ColorRes
import app.resources.drawable2.DrawableIds
import com.soltalio.yflink.module.account.R.layout as LayoutRes
import app.resources.drawable2.StringResources
import account.linkcompany.eb.verification.EbPhoneCodeWatcher
import account.linkcompany.eb.verification.EbSendCodeAction
import account.linkcompany.eb.verification.EbSendCodeErrorHandler
import account.linkcompany.eb.verification.EbVerifyDialogHandler
import app.account.login.EbAccountCheckViewModel
import app.account.session.CommonDialogs
import kotlinx.android.synthetic.main.account_fragment_eb_phone_verification.*
import app.base.BaseFragment
import app.ui.dialog.DialogHelper

class EbPhoneVerificationFragment : BaseFragment() {

    internal val viewModel: EbAccountCheckViewModel
            by lazy { ViewModelProviders.of(activity!!).get(EbAccountCheckViewModel::class.java) }

    lateinit var codeLoadingDialog: DialogHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.account_fragment_eb_phone_verification, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbar()
        // Assigned before requestVerifyCode runs at the end of this method.
        viewModel.businessType = 6
        // Created once here with EbVerifyDialogHandler as its action, then shown again for each
        // permitted code request.
        codeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(context!!, action = EbVerifyDialogHandler(this))
        vcv_codes.onCodeChangeListener = EbPhoneCodeWatcher(this)
        tv_get_code.setOnClickListener(this::onGetCodeClicked)
        tv_next_step.setOnClickListener(this::onNextClicked)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed; the
        // safe calls allow for the synthetic views being null.
        viewModel.observeSmsCountdown(viewModel.sourceCode).observe(viewLifecycleOwner) {
            if (it == null || it == 0) {
                tv_get_code?.text = getString(StringResources.resources_text_get_verify_code)
                tv_get_code?.isEnabled = true
                tv_get_code_hint?.visibility = View.GONE
            } else {
                tv_get_code?.text = getString(StringResources.resources_text_code_second_count_down, it)
                tv_get_code?.isEnabled = false
                tv_get_code_hint?.visibility = View.VISIBLE
            }
        }
        // Only the last four characters of the mobile number are shown, so a number ending in 5678
        // shows 5678; a null number gives an empty string.
        tv_hint.text = getString(StringResources.resources_text_send_verify_code_hint, viewModel.mobileNumber?.takeLast(4)
                ?: "")
        // Runs automatically on entry, but requestVerifyCode skips the request while a countdown
        // is still running, so coming back to this screen mid-countdown sends nothing.
        requestVerifyCode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onBackClicked(view: View) {
        // Goes back to the previous destination in the nav graph without passing through the
        // activity's back logic.
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun setToolbar() {
        ct_eb_phone_verify.run {
            setBottomLineVisible(true)
            addMenuItem(IconMenuItem(context, 0).apply {
                iconResId = DrawableIds.resources_ic_navi_back
                clickListener = View.OnClickListener(this@EbPhoneVerificationFragment::onBackClicked)
            })
            addMenuItem(TitleMenuItem(this@EbPhoneVerificationFragment.context!!)).tvTitle.apply {
                setTextColor(ContextCompat.getColor(context, ColorRes.resources_color_33))
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                text = getString(StringResources.resources_text_insured_phone_verification)
            }
        }
    }

    private fun onGetCodeClicked(view: View) {
        requestVerifyCode()
    }

    private fun onNextClicked(view: View) {
        // An incomplete code is ignored silently, with no message shown.
        if (!vcv_codes.isComplete()) {
            return
        }

        val sendCodeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(this.context!!) { dialog ->
            val disposable = viewModel.bindEbAccountByPolicyNo(
                    ebClientId = vcv_codes.getVerifyCode(),
                    successBlock = EbSendCodeAction(this, dialog),
                    errorBlock = EbSendCodeErrorHandler(dialog, this)
            )
            destroyDisposables.addAll(disposable)
            disposable
        }
        sendCodeLoadingDialog.show()
    }

    private fun requestVerifyCode() {
        // Reads the current countdown value synchronously; for example, 0 or null shows the code
        // dialog, while 42 does nothing.
        val currentCount = viewModel.observeSmsCountdown(viewModel.sourceCode).value
        if (currentCount == null || currentCount == 0) {
            codeLoadingDialog.show()
        }
    }

}
