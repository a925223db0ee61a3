package com.soltalio.yflink.module.mine.controller.dorrato

import android.content.Intent
import android.view.View
import app.dorrato.detail.GTestSupport.await
import app.home.FTestSupport
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** G6: the consultant service detail, opened by its route as the services list opens it. */
@RunWith(RobolectricTestRunner::class)
class DorraToDetailTest {
    private lateinit var signedIn: SignedInBackend

    @Before
    fun setUp() {
        signedIn = SignedInBackend()
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = signedIn.stop()

    private fun open(): DorraToDetailActivity {
        val postcard = ARouter.getInstance().build("/mine/DorraToDetailActivity")
            .withString("dorraToId", "501").withString("policy_number", "P0001").withString("businessName", "Premium payment")
        LogisticsCenter.completion(postcard)
        val intent = Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
        return Robolectric.buildActivity(DorraToDetailActivity::class.java, intent).setup().get()
    }

    private fun shown(view: View): List<String> {
        FTestSupport.layOut(view)
        return FTestSupport.texts(view)
    }

    @Test
    fun theDetailShowsTheConsultantTheAmountAndThePolicyToAgreeOrPay() {
        val activity = open()
        val content = activity.findViewById<View>(R.id.rv_consultant_service_detail)
        assertTrue(await { shown(content).any { it.contains("Agent Lee") } })
        val rows = shown(content)
        assertTrue(rows.contains("Initiating consultant: 李顧問 Agent Lee"))
        assertTrue(rows.containsAll(listOf("HKD 1,000.00", "Life Plan", "P0001", "陳大文 CHAN TAI MAN", "2020-01-01")))
        // the service is still to be processed: agree, reject and pay are offered
        assertEquals(listOf("Disagree", "Agree", "To payment"), shown(activity.findViewById(R.id.ll_detail_actions)))
        assertTrue(signedIn.backend.requestLog.contains("POST /v1/mma/connect/clients/C10001/policies/details"))
    }
}
