/*
 * Shows the outcome of an agree or reject step from a ProcessStatus passed in the intent, then
 * returns control to the caller. onCreate picks the icon, headline and tip text from the status
 * and type, and both the back key and the complete button return RESULT_OK, so the caller gets the
 * same result however the screen is closed.
 */
package com.soltalio.yflink.module.mine.controller.dorrato

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.toolbar.ToolbarActivity
import com.soltalio.yflink.module.mine.R
import com.soltalio.yflink.module.mine.constant.ProcessStatus
import kotlinx.android.synthetic.main.mine_activity_agree_or_reject.*

@Route(path = "/mine/AgreeOrRejectActivity")
class AgreeOrRejectActivity: ToolbarActivity() {
    override fun onBackPressed() {
        // RESULT_OK is set before super so the result is already recorded when the back press
        // finishes the activity.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_agree_or_reject)
        // The caller must put a ProcessStatus under "processStatus", because a missing extra makes
        // this non-null cast throw. A status other than 1 or 2 leaves every view as the layout
        // defines it.
        val processStatus = intent.getSerializableExtra("processStatus") as ProcessStatus
        //同意
        if (processStatus.status == 1){
            iv_processing_status_icon.setImageDrawable(getDrawable(R.drawable.resources_ic_selected_70))
            tv_processing_status_description.text = getString(R.string.resources_text_submit_success)
            // Under status 1, only type 2 and type 1 set a tip, and any other type keeps the
            // layout's tip text.
            if (processStatus.type == 2){
                tv_processing_result_tips.text =  getString(R.string.resources_text_submitted_pending_approval_by_the_company,getString(R.string.resources_text_supplementary_questionnaire_g03))
            }else if (processStatus.type == 1){
                tv_processing_result_tips.text = getString(R.string.resources_text_pay_success_tips, getString(R.string.resources_text_simple_rework))
            }
            tv_terms_and_conditions.visibility = View.VISIBLE
        }
        //拒绝
        if (processStatus.status == 2){
            iv_processing_status_icon.setImageDrawable(getDrawable(R.drawable.resources_ic_reject_rd_gray_70))
            tv_processing_status_description.text = getString(R.string.resources_text_cancelled_application)
            tv_processing_result_tips.text = getString(R.string.resources_text_cancel_application_tips)
            tv_terms_and_conditions.visibility = View.GONE
        }
        rtv_processing_complete.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
