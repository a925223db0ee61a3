/*
 * Confirms a completed bind with a message built from the base success text, then an account label
 * chosen by the bind_account_business_type extra, then the trailing record text. Both the back
 * button and the complete button finish with RESULT_OK.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.qrcode

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.core.module.account.R
import app.base.BaseActivity

@Route(path = "/account/CodeBindSuccessActivity")
class CodeBindSuccessActivity : BaseActivity() {

    internal var businessType = -1

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_code_bind_success)

        businessType = intent.getIntExtra("bind_account_business_type", -1)

        val tipsString = StringBuffer().append(getString(R.string.resources_text_have_successfully_connected)).apply {
            // Values 1, 2 and 3 add the MPF, employee benefit and CPF labels. Any other value,
            // including the default of -1, leaves the label out, so the base text runs straight
            // into the record text.
            when (businessType) {
                1 -> {
                    append(getString(R.string.resources_text_mpf_account))
                }
                2 -> {
                    append(getString(R.string.resources_text_employee_benefit_account))
                }
                3 -> {
                    append(getString(R.string.resources_text_cpf_account))
                }
            }

            append(getString(R.string.resources_text_record))
        }.toString()

        findViewById<TextView>(R.id.tv_processing_result_tips).setText(tipsString)

        findViewById<RoundTextView>(R.id.rtv_processing_complete).setOnClickListener {
            onBackPressed()
        }
    }
}
