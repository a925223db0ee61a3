/*
 * Offers two entry points from a claims enquiry screen: one row opens the claim history web page
 * and the other goes to member selection. After the toolbar title is styled, each row's click
 * listener forwards to a method that only calls TaskRouter, so this screen keeps no state of its
 * own.
 */
package com.soltalio.yflink.module.mine.controller.eb.claimsenquiry

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.toolbar.ToolbarActivity
import app.account.session.H5PathRepository
import app.route.hooks.TaskRouter
import com.soltalio.yflink.module.mine.R
import kotlinx.android.synthetic.main.mine_activity_eb_claims_enquiry.*

@Route(path = "/mine/EbClaimsEnquiryActivity")
class EbClaimsEnquiryActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mine_activity_eb_claims_enquiry)
        setApplicationToolbar(R.id.ct_eb_claims_enquiry)

        applicationToolbar.imageButton.visibility = android.view.View.VISIBLE

        val textView = applicationToolbar.titleView

        textView.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        textView.textSize = 16f
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.text = textView.resources.getText(R.string.resources_text_claims_enquiry)

        rcl_eb_claims_history.setOnClickListener { openClaimsHistory(it) }
        rcl_clinical_visit_remaining_balance.setOnClickListener { openMemberSelection(it) }
    }

    private fun openClaimsHistory(view: View) {
        val url = H5PathRepository.instance.buildClaimHistoryUrl()
        // The URL comes from H5PathRepository, and the flags ask TaskRouter to require login and
        // the bus password before it opens the page.
        TaskRouter.navigateActivityWithCallbacks(this, url, needToLogin = true, needBusPwd = true)
    }

    private fun openMemberSelection(view: View) {
        TaskRouter.navigateWithContext(this, "/mine/EbMemberSelectionActivity")
    }
}
