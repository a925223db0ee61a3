/*
 * Hosts the navigation flow for linking company records under an ARouter path and shares one
 * `BindAccountViewModel` with its fragments. On creation it copies the `IS_VERIFY_PROCESS` extra
 * into that view model. Back presses are decided by the fragment on top of the nav host.
 * `routeToDestination` ends the flow, either finishing with `RESULT_OK` or routing on to
 * `destination_path` and forwarding that screen's result.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.life

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.soltalio.yflink.module.account.R
import app.account.login.BindAccountViewModel
import app.account.session.CommonDialogs
import app.route.hooks.routeToForResult
import app.ui.toolbar.ToolbarActivity
import app.android.VerificationCodeHelper

@Route(path = "/account/LinkCompanyRecordActivity")
class LinkCompanyRecordActivity : ToolbarActivity() {

    internal val viewModel
            by lazy {
                // This is the same activity-scoped instance the fragments obtain through
                // `ViewModelProviders.of(activity)`.
                ViewModelProvider(this@LinkCompanyRecordActivity)[BindAccountViewModel::class.java]
            }

    /**
     * Every touch is passed to the keyboard helper before normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        VerificationCodeHelper.handleTouchEvent(this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_link_company_record)


        // When the extra is absent, this defaults to false.
        viewModel.bindingInProgress = intent.getBooleanExtra("IS_VERIFY_PROCESS", false)
    }


    override fun onBackPressed() {
        // `findFragmentById(...)!!` throws if the nav host is missing, and `last()` throws
        // `NoSuchElementException` if the nav host holds no fragment.
        val isSuccessComponent = supportFragmentManager
            .findFragmentById(R.id.account_login_nav_host_fragment)!!.childFragmentManager
            .fragments.last() is LinkCompanyRecordSuccessFragment

        val isNowPolicyInfoFragment = supportFragmentManager
            .findFragmentById(R.id.account_login_nav_host_fragment)!!.childFragmentManager
            .fragments.last() is PolicyHolderInfoFragment
        // On the policy-holder screen during a verify flow, a dialog is shown and routing happens
        // only from its callback. On the success screen, routing happens directly. Anywhere else,
        // the default back behaviour applies.
        if (isNowPolicyInfoFragment && viewModel.bindingInProgress) {
            CommonDialogs.showCancelLinkCompanyDialog(this) { _, _ ->
                routeToDestination()
            }.show()
        } else {
            if (isSuccessComponent) {
                routeToDestination()
            } else {
                super.onBackPressed()
            }
        }
    }

    internal fun routeToDestination() {
        // A null or empty path finishes with `RESULT_OK`. Otherwise the destination is opened for
        // a result, with the `destination_params` bundle, which may be null.
        val destinationPath = intent.getStringExtra("destination_path")
        if (destinationPath.isNullOrEmpty()) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // Every outcome finishes this activity. Success maps to `RESULT_OK` and cancel maps to
            // `RESULT_CANCELED`; any other result code is forwarded together with its data.
            routeToForResult(this@LinkCompanyRecordActivity, destinationPath, {
                with(intent.getBundleExtra("destination_params"))
            }, onSuccess = {
                setResult(Activity.RESULT_OK)
                finish()
            }, onCancel = {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }) { resultCode, data ->
                setResult(resultCode, data)
                finish()
            }
        }
    }

}
