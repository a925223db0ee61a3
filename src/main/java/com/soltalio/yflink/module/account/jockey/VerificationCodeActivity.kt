/*
 * Collects a verification code: onCreate copies receiver, receive type and scene from the intent
 * into VerifyCodeViewModel, shows a masked hint of the contact and requests a code at once unless
 * a countdown is already running. Requesting and verifying each go through a loading dialog whose
 * handler is given this activity. A countdown LiveData from the view model, keyed by send type,
 * sets the get-code button's text, enabled state and hint visibility. Back press and the toolbar
 * back item both finish with RESULT_CANCELED.
 */
package com.soltalio.yflink.module.account.jockey

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import app.network.config.ArrayListBuilder
import app.platform.modules.business.account.R
import app.account.verify.CodeInputListener
import app.account.verify.ResendCodeAction
import app.account.verify.VerifyClickAction
import app.account.verify.VerifyCodeViewModel
import app.account.session.CommonDialogs
import app.divider.IconMenuItem
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.base.BaseActivity
import app.ui.dialog.DialogHelper

/**
 * This route path is the one AccountJockeyProvider navigates to.
 */
@Route(path = "/account/VerificationCodeActivity")
class VerificationCodeActivity : BaseActivity() {
    /**
     * Lazily scoped to this activity, so it keeps its state across configuration changes.
     */
    val viewModel: VerifyCodeViewModel by lazy {
        ViewModelProvider(this).get(VerifyCodeViewModel::class.java)
    }


    /**
     * Returns the send type copied from the intent in onCreate.
     */
    fun sendType() = viewModel.sendType

    private fun requestCodeIfIdle() {
        // A null countdown counts as 0, so a code is requested only when none is counting down: 0
        // or null shows the dialog, 42 does nothing.
        if ((viewModel.observeSmsCountdown(sendType()).value ?: 0) == 0) {
            getCodeLoadingDialog.show()
        }
    }

    private lateinit var getCodeLoadingDialog: DialogHelper
    private lateinit var verifyCodeLoadingDialog: DialogHelper

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_verification_code)

        // A missing receiveType falls back to 1 (the phone branch) and a missing verType to scene
        // 4.
        viewModel.contact = intent.getStringExtra("receiver")
        viewModel.sendType = intent.getIntExtra("receiveType", 1)

        viewModel.bizScene = intent.getIntExtra(
            "verType",
            4
        )

        findViewById<CustomToolbar>(R.id.toolbar_code_verify).apply {
            setBottomLineVisible(false)

            val cancel = IconMenuItem(context, 0).apply {
                this.iconResId = R.drawable.resources_ic_navi_back
                this.clickListener = View.OnClickListener {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            this.addMenuItem(cancel)
        }
        // Both dialogs must exist before the when block below, because requestCodeIfIdle shows
        // getCodeLoadingDialog.
        getCodeLoadingDialog =
            CommonDialogs.showLoadingDialogWithTips(
                this, handler = ResendCodeAction(this)
            )

        verifyCodeLoadingDialog =
            CommonDialogs.showLoadingDialogWithTips(
                this, handler = VerifyClickAction(this)
            )



        // Type 1 masks the phone number; any other type is handled as an email address.
        when (viewModel.sendType) {
            1 -> {
                findViewById<TextView>(R.id.tv_hint).text = getString(R.string.resources_text_send_verify_code_hint,
                    ArrayListBuilder.maskPhone(viewModel.contact, 4))
                requestCodeIfIdle()
            }

            else -> {
                (viewModel.contact ?: "").let { email ->
                    var index = -1
                    // Records the first "@" only; index stays -1 when there is none.
                    email.forEachIndexed { idx, c ->
                        if (index == -1 && "@" == c.toString()) {
                            index = idx
                        }
                    }
                    val hint = (if (index > 2) {
                        "****" + email.substring(index - 2)
                    } else {
                        "****$email"
                    })
                    findViewById<TextView>(R.id.tv_hint).text =
                        getString(R.string.resources_text_send_email_verify_code_hint, hint)
                }
                requestCodeIfIdle()
            }
        }


        findViewById<VerificationCodeView>(R.id.vcv_codes).apply {
            onCodeChangeListener = CodeInputListener(this@VerificationCodeActivity)
        }

        findViewById<TextView>(R.id.tv_get_code).apply {
            setOnClickListener {
                requestCodeIfIdle()
            }
        }

        findViewById<RoundTextView>(R.id.tv_next_step).apply {
            setOnClickListener {
                // Verification starts only once the code view reports every digit entered.
                if (this@VerificationCodeActivity.findViewById<VerificationCodeView>(R.id.vcv_codes).isComplete()) {
                    verifyCodeLoadingDialog.show()
                }
            }
        }

        // Observed after sendType is set from the intent; a non-zero value shows the seconds left,
        // disables the button and shows the hint group, while 0 or null restores the default text,
        // enables the button and hides the group.
        viewModel.observeSmsCountdown(sendType())
            .observe(this, { timeInSeconds ->
                if (timeInSeconds != null && timeInSeconds != 0) {
                    findViewById<TextView>(R.id.tv_get_code)?.text =
                        getString(R.string.resources_text_code_second_count_down, timeInSeconds)
                    findViewById<TextView>(R.id.tv_get_code)?.isEnabled = false
                    findViewById<Group>(R.id.tv_get_code_hint)?.visibility = View.VISIBLE


                } else {
                    findViewById<TextView>(R.id.tv_get_code)?.text =
                        getString(R.string.resources_text_get_verify_code)
                    findViewById<TextView>(R.id.tv_get_code)?.isEnabled = true
                    findViewById<Group>(R.id.tv_get_code_hint)?.visibility = View.GONE
                }
            })
    }
}
