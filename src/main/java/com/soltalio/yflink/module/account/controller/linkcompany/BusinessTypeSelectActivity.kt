/*
 * Offers four kinds of account to link and routes each one to its flow. Three of the buttons are
 * enabled or disabled from the session once, in onCreate, so their state does not refresh if the
 * session changes while this screen stays in the stack. Personal insurance goes to the link
 * company record screen and passes on this activity's own routing extras. The MPF, employee
 * benefits and CPF buttons all open the same precautions screen and differ only in a business type
 * number and an agreement cache key. Every route passes an ActivityFinishAction for this activity
 * as its success handler.
 */
package com.soltalio.yflink.module.account.controller.linkcompany

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import app.account.bind.ActivityFinishAction
import app.account.session.AccountSessionManager as UserSession
import com.soltalio.yflink.module.account.R.anim as AccountAnimIds
import com.soltalio.yflink.module.account.R.color as ColorRes
import com.soltalio.yflink.module.account.R.layout as LayoutIds
import app.resources.drawable2.StringResources
import app.resources.drawable2.ViewIds
import app.route.hooks.TaskRouter
import app.ui.toolbar.ToolbarActivity
import app.account.support.BindAgreementCache
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

@Route(path = "/account/BusinessTypeSelectActivity")
class BusinessTypeSelectActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.account_activity_business_type_select)
        setApplicationToolbar(ViewIds.ct_business_type_select)
        applicationToolbar.titleView.apply {
            setTextColor(ContextCompat.getColor(this@BusinessTypeSelectActivity, ColorRes.resources_color_33))
            setTextSize(16f)
            typeface = Typeface.DEFAULT_BOLD
            text = resources.getText(StringResources.resources_text_link_company_record)
        }

        findViewById<RoundTextView>(ViewIds.rtv_add_personal_insurance_account).apply {
            setOnClickListener(this@BusinessTypeSelectActivity::onPersonalInsuranceClick)
            // The button is disabled when the session reports hasInsuranceUnbound() as true; the
            // value is read only at this point.
            isEnabled = !UserSession.getInstance().hasInsuranceUnbound()
        }
        findViewById<RoundTextView>(ViewIds.rtv_add_mpf_account).apply {
            setOnClickListener(this@BusinessTypeSelectActivity::onMpfClick)
            isEnabled = !UserSession.getInstance().hasMpfAccount()
        }
        // There is no isEnabled line here, so this button keeps whatever enabled state the layout
        // gives it.
        findViewById<RoundTextView>(ViewIds.rtv_add_employee_benefits_account).apply {
            setOnClickListener(this@BusinessTypeSelectActivity::onEmployeeBenefitsClick)
        }
        findViewById<RoundTextView>(ViewIds.rtv_add_cpf_account).apply {
            setOnClickListener(this@BusinessTypeSelectActivity::onCpfClick)
            // The CPF button's enabled state comes from hasAutoUnbound().
            isEnabled = !UserSession.getInstance().hasAutoUnbound()
        }
    }

    private fun onPersonalInsuranceClick(view: View) {
        // Forwards the three routing extras this activity received. IS_VERIFY_PROCESS defaults to
        // false when it is absent, while a missing destination_path or destination_params is
        // passed on as null.
        TaskRouter.navigateActivity(
            this,
            "/account/LinkCompanyRecordActivity",
            {
                withBoolean("IS_VERIFY_PROCESS",
                    intent.getBooleanExtra("IS_VERIFY_PROCESS", false))
                withString("destination_path", intent.getStringExtra("destination_path"))
                withBundle("destination_params", intent.getBundleExtra("destination_params"))
            },
            onSuccess = ActivityFinishAction(this))
    }

    private fun onMpfClick(view: View) {
        TaskRouter.navigateActivity(
            this,
            "/account/BindPrecautionsActivity",
            {
                // Business type 1 pairs with the "mpf" agreement key here, 2 with "eb" and 3 with
                // "cpf" below. The entry purpose is 1 in all three routes. The next screen slides
                // in from the bottom while this one uses the none-action animation.
                withInt("bind_account_business_type", 1)
                withInt("entry_precautions_purpose", 1)
                withParcelableArrayList("user_bind_agreement_model", BindAgreementCache.loadBindAgreements("mpf"))
                withOptionsCompat(
                    ActivityOptionsCompat.makeCustomAnimation(
                        this@BusinessTypeSelectActivity,
                        AccountAnimIds.resources_anim_slide_in_bottom,
                        AccountAnimIds.resources_anim_none_action)
                )
            },
            onSuccess = ActivityFinishAction(this))
    }

    private fun onEmployeeBenefitsClick(view: View) {
        TaskRouter.navigateActivity(
            this,
            "/account/BindPrecautionsActivity",
            {
                // Same as the MPF route except for business type 2 and the "eb" agreements.
                withInt("bind_account_business_type", 2)
                withInt("entry_precautions_purpose", 1)
                withParcelableArrayList("user_bind_agreement_model", BindAgreementCache.loadBindAgreements("eb"))
                withOptionsCompat(
                    ActivityOptionsCompat.makeCustomAnimation(
                        this@BusinessTypeSelectActivity,
                        AccountAnimIds.resources_anim_slide_in_bottom,
                        AccountAnimIds.resources_anim_none_action)
                )
            },
            onSuccess = ActivityFinishAction(this))
    }

    private fun onCpfClick(view: View) {
        TaskRouter.navigateActivity(
            this,
            "/account/BindPrecautionsActivity",
            {
                withInt("bind_account_business_type", 3)
                withInt("entry_precautions_purpose", 1)
                withParcelableArrayList("user_bind_agreement_model", BindAgreementCache.loadBindAgreements("cpf"))
                withOptionsCompat(
                    ActivityOptionsCompat.makeCustomAnimation(
                        this@BusinessTypeSelectActivity,
                        AccountAnimIds.resources_anim_slide_in_bottom,
                        AccountAnimIds.resources_anim_none_action)
                )
            },
            onSuccess = ActivityFinishAction(this))
    }



}
