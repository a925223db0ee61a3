/*
 * Hosts a navigation host fragment for adding a CPF account and decides what back does from the
 * child fragment on top. Every touch event is also handed to VerificationCodeHelper before normal
 * dispatch.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.cpf

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import app.account.cpf.ui.FinishCancelled
import app.account.cpf.ui.FinishWithResult
import app.account.cpf.ui.FinishWithSuccess
import app.account.cpf.ui.RouteForResultInit
import app.android.VerificationCodeHelper
import com.soltalio.yflink.module.account.R.layout as LayoutIds
import app.resources.drawable2.ViewIds
import app.route.hooks.TaskRouter
import app.ui.toolbar.ToolbarActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/account/AddCpfAccountActivity")
class AddCpfAccountActivity: ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.account_activity_add_cpf_account)
    }

    override fun onBackPressed() {
        // Requires the nav host fragment in the layout and at least one child fragment; otherwise
        // the !! or last() call throws.
        val navHostManager = supportFragmentManager.findFragmentById(
                ViewIds.add_cpf_account_nav_host_fragment)!!.childFragmentManager
        val needReturn = navHostManager.fragments.last() is LinkCpfAccountSuccessFragment
        // On the success fragment, back never simply pops. With no destination_path the activity
        // returns RESULT_OK and finishes; otherwise it routes to that path with success, cancel
        // and result handlers.
        if (needReturn) {
            val destination = intent.getStringExtra("destination_path")
            if (destination.isNullOrEmpty()) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                TaskRouter.navigateActivity(
                    this,
                    destination!!,
                    RouteForResultInit(this),
                    onSuccess = FinishWithSuccess(this),
                    onCancel = FinishCancelled(this),
                    onResult = FinishWithResult(this))
            }
        } else {
            // Any other fragment on top reports RESULT_CANCELED and then falls back to the default
            // back handling.
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }



    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The helper's return value is ignored, so normal dispatch always follows.
        VerificationCodeHelper.handleTouchEvent(this, event)
        return super.dispatchTouchEvent(event)
    }

}
