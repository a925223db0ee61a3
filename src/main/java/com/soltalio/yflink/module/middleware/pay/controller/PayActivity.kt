/*
 * Hosts the payment navigation graph and maps the back button to an activity result. Backing out
 * of PaySelectFragment returns 1005 with no data. Backing out of any other top fragment returns
 * 1002 with the selected method and payment id from the shared view model. Every finish also runs
 * transition 3.
 */
package com.soltalio.yflink.module.middleware.pay.controller

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import app.client.feature.middleware.core.R
import app.ui.toolbar.ToolbarActivity
import ui.transition.ActivityTransition
import pay.select.viewmodel.PaySelectViewModel

@Route(path = "/middleware/PayActivity")
class PayActivity : ToolbarActivity() {

    /**
     * Same instance the pay fragments get through their activity.
     */
    private val viewModel: PaySelectViewModel by lazy {
        ViewModelProvider(this).get(PaySelectViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.middleware_activity_pay)
    }

    override fun finish() {
        super.finish()
        ActivityTransition.applyTransition(this, 3)
    }

    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.middleware_pay_nav_host_fragment)
        navHostFragment!!.let { navHost ->
            val fragments = navHost.childFragmentManager.fragments
            // Throws if the nav host has no child fragments; the last entry is treated as the
            // visible screen.
            val fragment = fragments.last()
            // 在选择支付方式页返回视为取消支付
            if (fragment is PaySelectFragment) {
                setResult(1005)
                finish()
                ActivityTransition.applyTransition(
                    this@PayActivity,
                    9
                )
            } else {
                val data = Intent()
                data.putExtra("pay_method", viewModel.selectedPayMethod)
                data.putExtra("pay_id", viewModel.orderLiveData.value?.paymentId)
                setResult(1002, data)
                finish()
            }
        }
    }
}
