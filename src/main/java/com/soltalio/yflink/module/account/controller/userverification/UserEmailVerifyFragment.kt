/*
 * Email step of the verification-code flow. It sets the screen texts, requests a code when
 * observing data, fills in the hint with a masked address once the shared AccountViewModel
 * publishes the email, and submits the typed code from the loading dialog's listener. The view
 * model is scoped to the activity, so state is shared with the other verification screens.
 * setupDialog must run before submitVerifyCode, because the dialog is lateinit and submitting only
 * shows it.
 */
package com.soltalio.yflink.module.account.controller.userverification

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.account.R
import app.account.login.AccountViewModel
import app.account.login.SmsCodeSender
import account.verification.fragment.BaseVerifyCodeFragment
import account.verification.fragment.EmailVerifyErrorHandler
import account.verification.fragment.EmailVerifySubmitAction
import app.account.session.CommonDialogs
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView

class UserEmailVerifyFragment : BaseVerifyCodeFragment<AccountViewModel>() {

    private lateinit var loginLoadingDialog: DialogHelper

    /**
     * Scoped to the host activity; activity!! throws if the fragment is not attached.
     */
    override fun createViewModel(): AccountViewModel = ViewModelProvider(activity!!).get(AccountViewModel::class.java)



    override fun setupListeners() {

    }

    override fun onSwitchVerification(view: View) {
        NavHostFragment.findNavController(this).navigateUp()
    }

    override fun setupDialog() {
        // The listener reads the code from vcv_codes at the moment it is invoked and sends it with
        // request type 2, the same value getRequestType returns. Its disposable is kept in
        // destroyDisposables and also returned to the dialog.
        loginLoadingDialog = CommonDialogs.showLoadingWithListener(context!!) { dialog ->
            val disposable = viewModel.verifyCode(
                2,
                (findViewCached(R.id.vcv_codes) as VerificationCodeView).getVerifyCode(),
                EmailVerifySubmitAction(this, dialog),
                EmailVerifyErrorHandler(dialog, this)
            )
            destroyDisposables.addAll(disposable)
            disposable
        }
    }

    /**
     * 绑定数据
     */
    override fun observeData() {
        // Bound to viewLifecycleOwner, so the observer stops together with the view; each call to
        // observeData also requests a new code.
        viewModel.emailResult.observe(viewLifecycleOwner) {
            maskEmailHint(it)
        }
        requestVerifyCode()
    }
    /**
     * 设置验证码页面文案
     */
    override fun initViews(
        tvVerifyCodeTitle: TextView,
        tvVerifyCodeHint: TextView,
        tvVerify: RoundTextView,
        tvSwitchVerification: TextView
    ) {
        tvVerifyCodeTitle.setText(R.string.resources_text_email_verification)
        // An empty argument fills the hint until the email arrives and maskEmailHint replaces it.
        tvVerifyCodeHint.text = getString(R.string.resources_text_send_email_verify_code_hint,"")
        tvVerify.setText(R.string.resources_text_next_step)
        tvSwitchVerification.setText(R.string.resources_text_verify_by_phone)
        tvSwitchVerification.visibility = View.VISIBLE
    }



    private fun maskEmailHint(email: String?) {
        if (email != null) {
            val atIndex = email.indexOf("@")
            val maskedEmail = if (atIndex > 2) {
                "${"*".repeat(4)}${email.substring(atIndex - 2)}"
            } else {
                "${"*".repeat(4)}${email}"
            }
            val hint = getString(R.string.resources_text_send_email_verify_code_hint, maskedEmail)
            val tv = findViewCached(R.id.tv_verify_code_hint) as TextView
            tv.text = hint
        }
    }


    /**
     * 提交验证码
     */
    override fun submitVerifyCode() {
        loginLoadingDialog.show()
    }

    private val viewCache = mutableMapOf<Int,View>()

    fun findViewCached(viewId: Int): View? {
        // Same lookup-and-store cache as above: only found views are stored, and the cache is
        // emptied by clearViews or onDestroyView.
        return viewCache.getOrElse(viewId) {
            view?.findViewById<View>(viewId)?.apply {
                viewCache[viewId] = this
            }
        }
    }

    fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清除视图引用缓存
        viewCache.clear()
    }

    override fun getRequestType(): Int {
        return 2
    }
}
