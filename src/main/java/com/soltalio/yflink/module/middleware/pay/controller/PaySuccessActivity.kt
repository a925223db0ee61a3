/*
 * Shows the success screen after a payment or submission, choosing its icon, title and tip text
 * from the "pay_method" and "business_type" intent extras. The "Complete" button and the back key
 * follow the same logic. If a "url" extra is present, they route to it and clear non-keep-alive
 * activities once routing completes. Otherwise they return RESULT_OK and close the screen. Each
 * finish plays transition 5.
 */
package com.soltalio.yflink.module.middleware.pay.controller

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.middleware.R
import mine.account.status.PayMethod
import router.interceptor.Router
import app.account.support.getStatusText
import app.ui.toolbar.ToolbarActivity
import ui.transition.ActivityTransition
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.util.AppUtils
import app.lifecycle.ActivityTracker
import app.locale.insets.StatusBarBuilder

/**
 * 支付成功页面
 */
@Route(path = "/middleware/PaySuccessActivity")
class PaySuccessActivity : ToolbarActivity() {
    /**
     * Configures full-screen bars with light colours and dark icons. Because content is full
     * screen, onCreate pushes the icon below the status bar and toolbar by hand.
     */
    override fun setupStatusAndNavBar() {
        StatusBarBuilder.with(this).apply {
            fullScreen = true
            setStatusBarEnabled(true)
            statusBarColor = ColorDrawable(ContextCompat.getColor(this@PaySuccessActivity, R.color.resources_color_ff))
            statusBarDarkColor = ColorDrawable(ContextCompat.getColor(this@PaySuccessActivity, R.color.resources_color_00))
            mode = 2
            darkFont = true
            setNavigationBarEnabled(true)
            navigationBarColor = ColorDrawable(ContextCompat.getColor(this@PaySuccessActivity, R.color.resources_color_ff))
            navigationBarDarkColor = ColorDrawable(ContextCompat.getColor(this@PaySuccessActivity, R.color.resources_color_00))
        }.build().apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.middleware_fragment_pay_success)

        // The safe cast means a layout whose params are not MarginLayoutParams keeps its original
        // margin instead of crashing.
        val layoutParams = findViewById<ImageView>(R.id.iv_pay_success_icon)
            .layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.run {
            // For example, a 144px toolbar and a 72px status bar give a 216px top margin.
            topMargin = resources.getDimensionPixelSize(R.dimen.resources_toolbar_height) +
                    AppUtils.statusBarHeight(this@PaySuccessActivity)
        }

        // A missing extra yields -1, which matches no listed business type, so it takes the
        // generic-tip branches.
        val businessType = intent.getIntExtra("business_type", -1)
        val payMethod = intent.getSerializableExtra("pay_method")
        // If "pay_method" is absent or not a PayMethod, the layout's default icon and texts stay,
        // but the button and back handling below still work.
        if (payMethod is PayMethod) {
            when (payMethod) {
                PayMethod.FPS -> {
                    findViewById<ImageView>(R.id.iv_pay_success_icon).setImageResource(R.drawable.resources_ic_pay_success_fps)
                    findViewById<TextView>(R.id.tv_pay_success).text = getString(R.string.resources_text_pay_success)
                    // Only business type 1 shows the result-tips view and a status-specific
                    // message from getStatusText; every other type hides that view and shows the
                    // generic payment tip.
                    when (businessType) {
                        1 -> {
                            findViewById<TextView>(R.id.tv_pay_result_tips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_pay_tips).text = getString(R.string.resources_text_pay_success_tips, getStatusText(this, businessType))
                        }
                        else -> {
                            findViewById<TextView>(R.id.tv_pay_result_tips).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pay_tips).text = getString(R.string.resources_text_payment_success_tips)
                        }
                    }
                }
                PayMethod.CreditCard -> {
                    findViewById<ImageView>(R.id.iv_pay_success_icon).setImageResource(R.drawable.resources_ic_pay_success_credit)
                    findViewById<TextView>(R.id.tv_pay_success).text = getString(R.string.resources_text_pay_success)
                    when (businessType) {
                        1 -> {
                            findViewById<TextView>(R.id.tv_pay_result_tips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_pay_tips).text = getString(R.string.resources_text_pay_success_tips, getStatusText(this, businessType))
                        }
                        else -> {
                            findViewById<TextView>(R.id.tv_pay_result_tips).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pay_tips).text = getString(R.string.resources_text_payment_success_tips)
                        }
                    }
                }
                // Other is presented as a submission rather than a payment. Business types 1, 13
                // and 14 get the offline-payment tip with their status text.
                PayMethod.Other -> {
                    findViewById<ImageView>(R.id.iv_pay_success_icon).setImageResource(R.drawable.resources_ic_selected_70)
                    findViewById<TextView>(R.id.tv_pay_success).text = getString(R.string.resources_text_submit_success)
                    when (businessType) {
                        1, 13, 14 -> {
                            findViewById<TextView>(R.id.tv_pay_result_tips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_pay_tips).text = getString(R.string.resources_text_pay_offline_tips, getStatusText(this, businessType))
                        }
                        else -> {
                            findViewById<TextView>(R.id.tv_pay_result_tips).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pay_tips).text = getString(R.string.resources_text_payment_success_tips)
                        }
                    }
                }
            }
        }
        // The extra is read at click time, so a "url" present in the launching intent changes what
        // completing does.
        findViewById<RoundTextView>(R.id.rtv_pay_complete).setOnClickListener {
            // 点击完成时的操作
            val url = intent.getStringExtra("url")
            if (url != null) {
                // This branch never calls finish directly; the page closes only if
                // finishNonKeepAlive in onComplete removes it.
                Router.route(this@PaySuccessActivity, 0, url, onComplete = {
                    ActivityTracker.getInstance().finishNonKeepAlive()
                }, needLogin = false)
            } else {
                // RESULT_OK lets a caller that started this page for a result learn that the flow
                // completed.
                setResult(Activity.RESULT_OK)
                this@PaySuccessActivity.finish()
            }
        }
    }

    /**
     * Mirrors the Complete button so both exits behave alike. With a url, super.onBackPressed is
     * skipped, so back does not close the page directly.
     */
    override fun onBackPressed() {
        val url = intent.getStringExtra("url")
        if (url != null) {
            Router.route(this@PaySuccessActivity, 0, url, onComplete = {
                ActivityTracker.getInstance().finishNonKeepAlive()
            }, needLogin = false)
        } else {
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun finish() {
        // Because it runs on every finish, including the one triggered by super.onBackPressed,
        // each close path gets the same transition.
        super.finish()
        ActivityTransition.applyTransition(this, 5)
    }
}
