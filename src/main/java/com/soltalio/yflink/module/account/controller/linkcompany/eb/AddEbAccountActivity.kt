/*
 * Hosts the Eb account linking flow inside a navigation host fragment and decides what a back
 * press does based on the screen on top. Every touch goes to VerificationCodeHelper before normal
 * dispatch. When the top child is LinkEbAccountSuccessFragment, back either finishes with
 * RESULT_OK or, if the launching intent carries a "destination_path" extra, routes onward through
 * TaskRouter with success, cancel and result handlers. From any other screen it reports
 * RESULT_CANCELED and falls back to default back handling.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.eb

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.soltalio.yflink.module.account.R.layout as LayoutRes
import app.resources.drawable2.ViewIds
import account.linkcompany.eb.verification.AddEbActivityResultHandler
import account.linkcompany.eb.verification.AddEbCancelHandler
import account.linkcompany.eb.verification.AddEbResultHandler
import account.linkcompany.eb.verification.AddEbRouteConfigurer
import app.route.hooks.TaskRouter
import app.ui.toolbar.ToolbarActivity
import app.android.VerificationCodeHelper

/**
 * Registers this activity under the given path so the ARouter router can open it by path instead
 * of by class.
 */
@Route(path = "/account/AddEbAccountActivity")
class AddEbAccountActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.account_activity_add_eb_account)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The helper sees each touch before the view hierarchy does; the normal dispatch result is
        // still returned, so the helper cannot consume the event.
        VerificationCodeHelper.handleTouchEvent(this, event)
        return super.dispatchTouchEvent(event)
    }


    override fun onBackPressed() {
        // The !! assumes the layout set in onCreate contains the nav host and throws if it is
        // absent.
        val navHostFragment = supportFragmentManager
                .findFragmentById(ViewIds.add_eb_account_nav_host_fragment)!!
        // last() treats the most recently added child of the nav host as the visible screen, and
        // throws NoSuchElementException if the host has no children.
        val topFragment = navHostFragment.childFragmentManager.fragments.last()
        if (topFragment is LinkEbAccountSuccessFragment) {
            // 在绑定成功页点击返回
            val destinationPath = intent.getStringExtra("destination_path")
            // A missing extra and an empty string both end the flow here.
            if (destinationPath.isNullOrEmpty()) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                TaskRouter.navigateActivityWithCallbacks(
                        this, destinationPath, AddEbRouteConfigurer(this),
                        onSuccess = AddEbResultHandler(this),
                        onCanceled = AddEbCancelHandler(this),
                        onDefined = AddEbActivityResultHandler(this)
                )
            }
        } else {
            // The cancelled result is set before super so that it is in place if the default back
            // handling finishes the activity.
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

}
