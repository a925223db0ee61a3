/*
 * Tests PayActivity with an order offering a single method. The payment is created not by the
 * activity but by the PayMethodLoader subscriber on the sticky event bus. Each test subscribes
 * such an owner before launch and gives it a creator returning a fixed PaymentCreateResult and an
 * ErrorHandler that handles nothing. The owner is disposed in finally so later tests do not
 * receive the loader. With Other and an id, confirming opens the success route. Without an id, the
 * network-retry toast shows. With FPS, the stub's status answer decides which dialog text appears.
 */
package com.soltalio.yflink.module.middleware.pay.controller

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.insurance.policy.PolicyApplication
import app.client.feature.middleware.core.R
import app.account.session.AccountTestSupport
import app.rx.StickyEventBus
import backend.stub.BackendStub
import com.soltalio.yflink.module.account.controller.SignedInBackend
import io.reactivex.Single
import mine.account.status.PayMethod
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pay.select.callback.ErrorHandler
import pay.select.callback.PayMethodLoader
import pay.select.model.PaymentCreateResult
import pay.select.model.PaymentOrder

/**
 * Paying an order by "Other": the confirm asks the order's owner to create the payment, and
 * the success page opens with the chosen method. Paying by FPS and asking after it: a payment still
 * pending or not made is told so.
 */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    @Test
    fun confirmingOtherCreatesThePaymentAndOpensTheSuccessPage() {
        val policy = PolicyApplication("陳大文", "CHAN TAI MAN", "陳小文", "CHAN SIU MAN",
            "Life", "Life", "Life", "Life", "A001", "0", mutableListOf())
        // The last argument, 6, is the business type that reaches the success page below.
        val order = PaymentOrder("P-100", policy, "HKD", "1200.50", 6)
        order.updateMethods(listOf(PayMethod.Other))
        val created = mutableListOf<Pair<Int, PayMethod>>()
        // The order's owner (the page that asked to pay) creates the payment when asked.
        val owner = StickyEventBus.getInstance().getBus().ofType(PayMethodLoader::class.java).subscribe { loader ->
            loader.loadPayMethods({ id, method ->
                created.add(id to method)
                // A result with id 77 and otherwise empty fields counts as a created payment.
                Single.just(PaymentCreateResult(77, "", null, ""))
            }, object : ErrorHandler {
                // canHandle returning false leaves errors to the activity, and showError runs the
                // given block at once.
                override fun canHandle(throwable: Throwable) = false
                override fun showError(throwable: Throwable, block: () -> Unit) = block()
            })
        }
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java).putExtra("pay_info", order)
            val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
            // Runs work posted during launch before the confirm button is clicked.
            shadowOf(Looper.getMainLooper()).idle()

            activity.findViewById<View>(R.id.rtv_confirm).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The creator was called exactly once, with id -1 and the Other method.
            assertEquals(listOf(-1 to PayMethod.Other), created)
            // The success page is a route: it opens once ARouter's interceptors have let it pass.
            val next = SignedInBackend.awaitStartedActivity(activity)!!
            assertEquals(PaySuccessActivity::class.java.name, next.component!!.className)
            assertEquals(PayMethod.Other, next.getSerializableExtra("pay_method"))
            assertEquals(6, next.getIntExtra("business_type", -1))
        } finally {
            owner.dispose()
        }
    }

    @Test
    fun aCreatedPaymentWithoutAnIdIsToldAsAnError() {
        val policy = PolicyApplication("陳大文", "CHAN TAI MAN", "陳小文", "CHAN SIU MAN",
            "Life", "Life", "Life", "Life", "A001", "0", mutableListOf())
        val order = PaymentOrder("P-100", policy, "HKD", "1200.50", 6)
        order.updateMethods(listOf(PayMethod.Other))
        // This creator returns a result whose payment id is null.
        val owner = StickyEventBus.getInstance().getBus().ofType(PayMethodLoader::class.java).subscribe { loader ->
            loader.loadPayMethods({ _, _ -> Single.just(PaymentCreateResult(null, "", null, "")) }, object : ErrorHandler {
                override fun canHandle(throwable: Throwable) = false
                override fun showError(throwable: Throwable, block: () -> Unit) = block()
            })
        }
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java).putExtra("pay_info", order)
            val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            activity.findViewById<View>(R.id.rtv_confirm).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // A result without an id is shown with the network-retry text. The ?.let gives null
            // when no toast appeared, which fails the comparison.
            assertEquals(activity.getString(R.string.resources_text_network_exception_and_retry),
                ShadowToast.getLatestToast()?.let { (it.view as TextView).text.toString() })
        } finally {
            owner.dispose()
        }
    }

    @Test
    fun fpsPaymentStillPendingIsToldSo() {
        // The stub's status answer for payment 9003 is expected to produce the pending text.
        payByFpsAndAskTheStatus(9003, R.string.resources_text_pay_pending_tips)
    }

    @Test
    fun fpsPaymentNotMadeIsToldFailed() {
        // The stub's status answer for payment 9009 is expected to produce the failed text.
        payByFpsAndAskTheStatus(9009, R.string.resources_text_pay_failed)
    }

    /** Pays the order by FPS (the payment gets the id), taps "I have paid" and waits for the dialog with the text. */
    private fun payByFpsAndAskTheStatus(paymentId: Int, text: Int) {
        // Started before the activity so the status request has a server. It is stopped in finally
        // after the owner is disposed.
        val backend = BackendStub(SignedInBackend.APP_SERVER_PORT).start()
        val policy = PolicyApplication("陳大文", "CHAN TAI MAN", "陳小文", "CHAN SIU MAN",
            "Life", "Life", "Life", "Life", "A001", "0", mutableListOf())
        val order = PaymentOrder("P-100", policy, "HKD", "1200.50", 6)
        order.updateMethods(listOf(PayMethod.FPS))
        // The FPS payment is created with the given id, which becomes the last segment of the
        // later status request.
        val owner = StickyEventBus.getInstance().getBus().ofType(PayMethodLoader::class.java).subscribe { loader ->
            loader.loadPayMethods({ _, _ -> Single.just(PaymentCreateResult(paymentId, "", null, "2099-12-31")) },
                object : ErrorHandler {
                    override fun canHandle(throwable: Throwable) = false
                    override fun showError(throwable: Throwable, block: () -> Unit) = block()
                })
        }
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java).putExtra("pay_info", order)
            val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.rtv_confirm).performClick()

            // No idle after the confirm: the helper waits until the paid button of the FPS step
            // exists before clicking it.
            SignedInBackend.awaitView<View>(activity, R.id.rtv_fps_paid)!!.performClick()

            AccountTestSupport.awaitDialog(activity.getString(text))
            // The status request ends in the payment id, which ties the dialog text to that id's
            // answer.
            assertEquals(true, backend.requestLog.contains("GET /v1/mma/connect/payment/status/$paymentId"))
        } finally {
            owner.dispose()
            backend.stop()
        }
    }
}
