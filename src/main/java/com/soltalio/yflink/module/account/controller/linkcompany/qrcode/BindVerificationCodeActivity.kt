/*
 * Runs SMS code verification for binding an account from a QR code, reached through an ARouter
 * path. onCreate maps the caller's business type extra to a view model business type and stores
 * the mobile number and QR content. It then sets sourceCode to 1 and builds two loading dialogs,
 * one run by BindVerifyAction and one by VerifyCodeSubmitAction. The first opens on launch and on
 * resend taps while no countdown runs. The second opens from the next-step button once the code is
 * complete, and back navigation finishes with RESULT_CANCELED.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.qrcode

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.network.config.ArrayListBuilder
import app.divider.IconMenuItem
import app.resources.drawable2.DrawableIds
import com.soltalio.yflink.module.account.R.layout as LayoutIds
import app.resources.drawable2.StringResources
import app.resources.drawable2.ViewIds
import app.account.login.QrCodeBindViewModel as CodeBindViewModel
import app.account.bind.route.BindVerifyAction
import app.account.bind.route.VerifyCodeColorListener
import app.account.bind.route.VerifyCodeSubmitAction
import app.account.session.CommonDialogs

@Route(path = "/account/BindVerificationCodeActivity")
class BindVerificationCodeActivity : BaseActivity() {

    /**
     * This reads sourceCode live. onCreate sets it to 1 before any countdown lookup, so every
     * countdown call here uses key 1.
     */
    internal val currentStep get() = viewModel.sourceCode
    /**
     * The ViewModel is scoped to this activity.
     */
    internal val viewModel by ArrayListBuilder.createLazy {
        ViewModelProvider(this).get(CodeBindViewModel::class.java)
    }

    /**
     * Stays -1 when the extra is missing. Then no branch below matches, and the mobile number and
     * the view model's businessType are left untouched.
     */
    internal var businessType = -1
    // 获取验证码
    private lateinit var getCodeLoadingDialog: DialogHelper
    // 校验验证码
    private lateinit var verifyCodeLoadingDialog: DialogHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.account_activity_bind_verification_code)
        businessType = intent.getIntExtra(EXTRA_KEY_BUSINESS_TYPE, -1)
        viewModel.qrCodeStatus = intent.getStringExtra(EXTRA_KEY_QR_CODE) ?: ""
        // Incoming types 1 and 3 both map to 5, and 2 maps to 6. Each of these branches also
        // copies the mobile number.
        when (businessType) {
            1 -> {
                viewModel.mobileNumber = intent.getStringExtra(EXTRA_KEY_MOBILE_NUMBER)
                viewModel.businessType = 5
            }

            2 -> {
                viewModel.mobileNumber = intent.getStringExtra(EXTRA_KEY_MOBILE_NUMBER)
                viewModel.businessType = 6
            }

            3 -> {
                viewModel.mobileNumber = intent.getStringExtra(EXTRA_KEY_MOBILE_NUMBER)
                viewModel.businessType = 5
            }
        }
        // This must run before showLoadingIfIdle and the countdown observer, because both read
        // currentStep.
        viewModel.sourceCode = 1
        findViewById<CustomToolbar>(ViewIds.ct_bind_code_verify).apply {
            setBottomLineVisible(false)
            addMenuItem(IconMenuItem(context!!, 0).apply {
                iconResId = DrawableIds.resources_ic_navi_back
                clickListener = View.OnClickListener {
                    // Tapping the toolbar arrow cancels the same way the back key does.
                    setResult(RESULT_CANCELED)
                    finish()
                }
            })
        }
        // Both dialogs are built once. Only showLoadingIfIdle shows the first, and only the
        // next-step button shows the second.
        getCodeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(this, action = BindVerifyAction(this))
        verifyCodeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(this, action = VerifyCodeSubmitAction(this))
        findViewById<TextView>(ViewIds.tv_hint).text = getString(
            StringResources.resources_text_send_verify_code_hint,
            viewModel.mobileNumber?.run { ArrayListBuilder.formatNumber(this, 4) } ?: ""
        )
        // Shows the get-code dialog on launch unless a countdown is already above zero.
        showLoadingIfIdle()
        findViewById<VerificationCodeView>(ViewIds.vcv_codes).onCodeChangeListener = VerifyCodeColorListener(this)

        findViewById<TextView>(ViewIds.tv_get_code).setOnClickListener {
            showLoadingIfIdle()
        }

        findViewById<RoundTextView>(ViewIds.tv_next_step).setOnClickListener {
            // An incomplete code is ignored, and the verify dialog is not shown.
            if (!findViewById<VerificationCodeView>(ViewIds.vcv_codes).isComplete()) {
                return@setOnClickListener
            }
            verifyCodeLoadingDialog.show()
        }

        // Follows the activity lifecycle. A nonzero value shows the seconds and disables resend,
        // while null or 0 restores it. The group_get_code_hint lookup has no safe call.
        viewModel.observeSmsCountdown(currentStep).observe(this) {
            if (it != null && it != 0) {
                findViewById<TextView>(ViewIds.tv_get_code)?.text = getString(
                    StringResources.resources_text_code_second_count_down,
                    it
                )
                findViewById<TextView>(ViewIds.tv_get_code)?.isEnabled = false
                findViewById<Group>(ViewIds.group_get_code_hint).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ViewIds.tv_get_code)?.text = getString(StringResources.resources_text_get_verify_code)
                findViewById<TextView>(ViewIds.tv_get_code)?.isEnabled = true
                findViewById<Group>(ViewIds.group_get_code_hint).visibility = View.GONE
            }
        }
    }

    /**
     * Null or 0 counts as idle. For example, a value of 5 keeps the dialog closed.
     */
    private fun showLoadingIfIdle() {
        val count = viewModel.observeSmsCountdown(currentStep).value
        if (count == null || count == 0) {
            getCodeLoadingDialog.show()
        }
    }


    /**
     * Back always reports RESULT_CANCELED to the caller.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }
}

/**
 * Callers pass these intent extra keys. A missing QR code extra becomes an empty string, and a
 * missing mobile number leaves the hint's placeholder empty.
 */
private const val EXTRA_KEY_BUSINESS_TYPE = "bind_account_business_type"
private const val EXTRA_KEY_QR_CODE = "bind_account_qr_code_content"
private const val EXTRA_KEY_MOBILE_NUMBER = "receiver"
