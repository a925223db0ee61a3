/*
 * Hands a credit-card order to a web payment page and turns its outcome into the pay activity's
 * result. It shares the activity-scoped PaySelectViewModel and reacts to each order posted to
 * orderLiveData. It opens ePaymentUrl as a POST with the order's URL parameters, and on success
 * returns result 1006 with the chosen method and payment id. A cancelled page triggers the
 * activity's back handling, and a null order pops this fragment off the navigation stack.
 */
package com.soltalio.yflink.module.middleware.pay.controller

import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.client.feature.middleware.core.R
import pay.select.viewmodel.PaySelectViewModel
import app.route.hooks.TaskRouter
import app.base.BaseFragment

/**
 * 信用卡支付
 */
class CreditPayFragment : BaseFragment() {
    /**
     * Scoped to the activity, so it is the same instance PayActivity and PaySelectFragment use;
     * touching it before the fragment is attached throws.
     */
    private val payViewModel: PaySelectViewModel by lazy {
        ViewModelProvider(activity!!).get(PaySelectViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        payViewModel.orderLiveData.observe(this) { payInfo ->

            if (payInfo != null) {
                TaskRouter.openWebPageWithCallbacks(activity!!, payInfo.ePaymentUrl, { postcard -> postcard.apply {
                        withSerializable("pay_info", payInfo)
                        withString("web_view_request_method", "POST")
                        withString("web_view_request_data", payInfo.urlParameters)
                        withBoolean("web_close_immediately", true)
                        withOptionsCompat(
                            ActivityOptionsCompat.makeCustomAnimation(
                                this@CreditPayFragment.context!!,
                                R.anim.resources_anim_slide_in_right,
                                R.anim.resources_anim_slide_out_left
                            )
                        )

                } }, onSuccess = { intent ->
                    val activity = activity
                    if(activity != null){
                        val data = Intent()
                        data.putExtra("pay_method",payViewModel.selectedPayMethod)
                        // Reads the live value when the callback runs, not the payInfo captured
                        // when the page was opened.
                        data.putExtra("pay_id", payViewModel.orderLiveData.value?.paymentId)
                        activity.setResult(1006, data)
                    }
                    this@CreditPayFragment.activity?.finish()
                }, onCanceled = {
                    activity?.onBackPressed()
                })
            }

            // 没有订单信息时返回上一页
            if (payInfo == null) {
                NavHostFragment.findNavController(this).navigateUp()
            }
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
