/*
 * Shows why a QR code login failed, either an expired code or an unrecognized one. It ends with
 * RESULT_OK when the user asks to rescan, and with RESULT_CANCELED on close or back.
 */
package com.soltalio.yflink.module.account.controller.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.client.shared.module.account.R
import app.ui.toolbar.ToolbarActivity

import cn.belnorex.ui.core.roundview.RoundTextView

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/account/CodeLoginFailedActivity")
class CodeLoginFailedActivity : ToolbarActivity() {

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_activity_code_login_failed)
        setApplicationToolbar(R.id.toolbar_code_login)

        // Any other value, including a missing extra, shows the unrecognized-code text.
        val isExpired = intent.getStringExtra("QR_CODE_ERROR_TYPE") == "QR_CODE_ERROR_EXPIRED"
        findViewById<TextView>(R.id.tv_result_tips).setText(
            if (isExpired) R.string.resources_text_expire_code else R.string.resources_text_failed_identify_code
        )

        // The toolbar's image button closes the page with RESULT_CANCELED, the same as back.
        applicationToolbar.imageButton.setOnClickListener(::onCloseClick)

        findViewById<RoundTextView>(R.id.rtv_re_scan).setOnClickListener(::onRescanClick)
    }

    private fun onCloseClick(v: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onRescanClick(v: View) {
        // RESULT_OK is the only result here that asks the caller to scan again.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
