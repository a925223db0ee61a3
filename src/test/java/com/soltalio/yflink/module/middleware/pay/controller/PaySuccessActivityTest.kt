/*
 * Opens the success page with a payment method and business type in its intent and reads its
 * texts. FPS with type 6 shows the general success tips and hides the result line, and Complete
 * finishes the page with RESULT_OK. A credit card with type 1 puts the rework status into the tips
 * and shows the result line.
 */
package com.soltalio.yflink.module.middleware.pay.controller

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.middleware.R
import mine.account.status.PayMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * After an FPS payment the success page tells so, and "Complete" returns to the caller with OK; a paid
 * application (business type 1) also names its status.
 */
@RunWith(RobolectricTestRunner::class)
class PaySuccessActivityTest {
    @Test
    fun fpsPaymentShowsSuccessAndCompleteReturnsOk() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PaySuccessActivity::class.java)
            .putExtra("pay_method", PayMethod.FPS)
            .putExtra("business_type", 6)
        val activity = Robolectric.buildActivity(PaySuccessActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.resources_text_pay_success), activity.findViewById<TextView>(R.id.tv_pay_success).text.toString())
        assertEquals(app.getString(R.string.resources_text_payment_success_tips), activity.findViewById<TextView>(R.id.tv_pay_tips).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_pay_result_tips).visibility)

        // Complete finishes the page at once, so isFinishing and the result code can be read
        // without running the looper.
        activity.findViewById<View>(R.id.rtv_pay_complete).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun paidApplicationNamesItsStatus() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PaySuccessActivity::class.java)
            .putExtra("pay_method", PayMethod.CreditCard)
            .putExtra("business_type", 1)
        val activity = Robolectric.buildActivity(PaySuccessActivity::class.java, intent).setup().get()

        val tips = activity.findViewById<TextView>(R.id.tv_pay_tips).text.toString()
        // contains, not equals, because the status text is part of a longer tip.
        assertTrue(tips, tips.contains(app.getString(R.string.resources_text_simple_rework)))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_pay_result_tips).visibility)
    }
}
