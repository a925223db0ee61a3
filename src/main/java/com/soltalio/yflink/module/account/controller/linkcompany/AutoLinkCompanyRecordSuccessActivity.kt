/*
 * Shows a completion screen whose only wired control, the processing-complete button, closes it;
 * it reads no extras and sets no result.
 */
package com.soltalio.yflink.module.account.controller.linkcompany

import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import com.soltalio.yflink.module.account.R.layout as LayoutIds
import app.resources.drawable2.ViewIds
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/account/AutoLinkCompanyRecordSuccessActivity")
class AutoLinkCompanyRecordSuccessActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.account_activity_auto_link_company_record_success)

        findViewById<RoundTextView>(ViewIds.rtv_processing_complete).setOnClickListener {
            onCloseClick(it)
        }
    }



    /**
     * Calls finish() without setResult, so a caller that started this screen for a result receives
     * Android's default RESULT_CANCELED.
     */
    private fun onCloseClick(view: View) {
        finish()
    }


}
