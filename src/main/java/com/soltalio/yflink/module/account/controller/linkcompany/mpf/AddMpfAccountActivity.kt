/*
 * Hosts the add-account flow, whose layout holds a nav host fragment that swaps the child screens,
 * and decides what the caller gets when the user leaves. Touches also go to VerificationCodeHelper
 * before normal dispatch. On back, the activity checks whether the top child is
 * LinkMpfAccountSuccessFragment. If it is, it either finishes with RESULT_OK or opens the route in
 * its "destination_path" extra. Any other screen sets RESULT_CANCELED before the default back
 * handling runs.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.mpf

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent

import com.alibaba.android.arouter.facade.annotation.Route

import app.android.VerificationCodeHelper
import com.soltalio.yflink.module.account.R
import app.ui.toolbar.ToolbarActivity
import app.route.hooks.TaskRouter
import k.r.b.e.a.i.h0.mpfverify.FinishOnCancel
import k.r.b.e.a.i.h0.mpfverify.FinishOnSuccess
import k.r.b.e.a.i.h0.mpfverify.FinishWithResult
import k.r.b.e.a.i.h0.mpfverify.ForwardParamsInit

/**
 * ARouter registers the activity under this path, so other screens open it by the string and not
 * by class.
 */
@Route(path = "/account/AddMpfAccountActivity")
class AddMpfAccountActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain add_maf_account_nav_host_fragment, because onBackPressed looks
        // up that id.
        setContentView(R.layout.account_activity_add_mpf_account)
    }

    /**
     * Every touch also goes to VerificationCodeHelper. Its return value is ignored, so it never
     * consumes the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        VerificationCodeHelper.handleTouchEvent(this, event)

        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        val addMpfFragmentContainer =
            supportFragmentManager.findFragmentById(R.id.add_maf_account_nav_host_fragment)
        val fragment = addMpfFragmentContainer?.childFragmentManager?.fragments

        // Only the last fragment in the nav host's child manager is checked, which is the screen
        // on top.
        if (fragment!!.last() is LinkMpfAccountSuccessFragment) {
            // With no "destination_path" extra, the caller gets RESULT_OK. Otherwise the route
            // opens with the "destination_params" and its outcome becomes this screen's result.
            val nextActivityPath: String? = intent.getStringExtra("destination_path")
            if (nextActivityPath.isNullOrEmpty()) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                TaskRouter.navigateActivity(
                    this,
                    nextActivityPath,
                    ForwardParamsInit(this),
                    onSuccess = FinishOnSuccess(this),
                    onCancel = FinishOnCancel(this),
                    onResult = FinishWithResult(this))
            }
        } else {
            // The result is set before the default handling, so a finish caused by this back press
            // reports a cancel.
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }
}
