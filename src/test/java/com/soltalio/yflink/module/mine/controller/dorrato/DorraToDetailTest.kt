/*
 * Drives the consultant service detail screen against a signed-in backend. Each test opens the
 * screen by route with a service id, a policy number and a business name, and waits until a
 * consultant name shows that the detail has loaded. It then checks the rows and offered actions,
 * or the screens that Agree, Disagree and To pay lead to. setUp starts a fresh backend,
 * initialises ARouter and clears the passcode lock settings, and tearDown stops whichever backend
 * signedIn holds at that point. A test that needs other data stops the default backend and starts
 * one serving an edited copy of the stored JSON.
 */
package com.soltalio.yflink.module.mine.controller.dorrato

import android.app.Activity
import android.content.Intent
import android.view.View
import app.account.buspassword.actions.VerifyPwdDialogFragment
import app.account.session.AccountTestSupport
import app.account.session.PasscodeManager
import app.dorrato.detail.MineTestSupport
import app.dorrato.detail.MineTestSupport.await
import app.home.AppTestSupport
import app.passcode.verify.PasscodeVerifier
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment
import com.soltalio.yflink.module.middleware.pay.controller.PayActivity
import com.soltalio.yflink.module.middleware.pay.controller.PaySuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.nio.file.Files
import java.nio.file.Paths

/** G6: the consultant service detail, opened by its route as the services list opens it. */
@RunWith(RobolectricTestRunner::class)
class DorraToDetailTest {
    private lateinit var signedIn: SignedInBackend

    @Before
    fun setUp() {
        signedIn = SignedInBackend()
        ARouter.init(RuntimeEnvironment.getApplication())
        // a trade session an earlier test opened in this JVM is closed, as a logout closes it
        PasscodeManager.getInstance().resetLockSettings()
    }

    @After
    fun tearDown() = signedIn.stop()

    /**
     * Resolves the route so postcard.destination and its extras are filled. The activity is then
     * created through Robolectric with an intent carrying them, not started by ARouter.
     */
    private fun open(): DorraToDetailActivity {
        val postcard = ARouter.getInstance().build("/mine/DorraToDetailActivity")
            .withString("dorraToId", "501").withString("policy_number", "P0001").withString("businessName", "Premium payment")
        LogisticsCenter.completion(postcard)
        val intent = Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
        return Robolectric.buildActivity(DorraToDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Lays the view out before collecting texts, so list rows that only exist after layout are
     * included.
     */
    private fun shown(view: View): List<String> {
        AppTestSupport.layOut(view)
        return AppTestSupport.texts(view)
    }

    @Test
    fun theDetailShowsTheConsultantTheAmountAndThePolicyToAgreeOrPay() {
        val activity = open()
        val content = activity.findViewById<View>(R.id.rv_consultant_service_detail)
        // A consultant name appearing means the backend answer has been bound. All rows are read
        // only after that.
        assertTrue(await { shown(content).any { it.contains("Agent Lee") } })
        val rows = shown(content)
        assertTrue(rows.contains("Initiating consultant: 李顧問 Agent Lee"))
        assertTrue(rows.containsAll(listOf("HKD 1,000.00", "Life Plan", "P0001", "陳大文 CHAN TAI MAN", "2020-01-01")))
        // the service is still to be processed: agree, reject and pay are offered
        assertEquals(listOf("Disagree", "Agree", "To pay"), shown(activity.findViewById(R.id.ll_detail_actions)))
        // The detail also fetches the policy details, logged as this exact request line.
        assertTrue(signedIn.backend.requestLog.contains("POST /v1/mma/connect/clients/C10001/policies/details"))
    }

    @Test
    fun aForeignAmountWrittenWithGroupingShowsItsHkdEquivalent() {
        val data = String(Files.readAllBytes(Paths.get("stubs/server/data/dorrato/detail.json")))
        // The replacement matches the file's exact text, newlines and indentation included. If the
        // stored file is reformatted, nothing is replaced, and the following assertion fails
        // instead of the test silently running on HKD data.
        val usd = data.replaceFirst("\"currency\": \"HKD\",\n    \"payamount\": \"1000.00\",\n    \"exchangerate\": \"1\"",
            "\"currency\": \"USD\",\n    \"payamount\": \"1,000.00\",\n    \"exchangerate\": \"7.8\"")
        assertTrue(usd != data)
        // The default backend is stopped before one serving the edited file starts. Because
        // signedIn is reassigned, tearDown stops the replacement.
        signedIn.stop()
        signedIn = SignedInBackend(SignedInBackend.dataWith("dorrato/detail.json", usd))
        val content = open().findViewById<View>(R.id.rv_consultant_service_detail)
        assertTrue(await { shown(content).any { it.contains("Agent Lee") } })
        // With a payamount of 1,000.00 and an exchangerate of 7.8, the expected equivalent is 1000
        // × 7.8 = 7,800.00, shown with grouping again.
        assertTrue(shown(content).contains("Equivalent to HKD 7,800.00"))
    }

    @Test
    fun agreeAfterTheSecurityPasswordGoesOutSignedWithTheTradeKey() {
        val activity = open()
        // the user taps Agree once the detail is shown (the button takes its action with the loaded detail)
        assertTrue(await { shown(activity.findViewById(R.id.rv_consultant_service_detail)).any { it.contains("Agent Lee") } })
        var verified = false
        // Opens the security password dialog directly. The first callback sets verified, and the
        // other four do nothing.
        PasscodeVerifier().verifyPasscode(WeakReference(activity), { verified = true }, {}, {}, {}, {})
        var digits: DigitalPwdVerifyFragment? = null
        // The dialog and its digit fragment may not exist right away. The loop polls for the
        // fragment's view, found through the dialog's tag and the first child fragment of the
        // dialog.
        assertTrue(await {
            val dialog = activity.supportFragmentManager.findFragmentByTag("BusPwdVerifyDialog") as? VerifyPwdDialogFragment
            digits = dialog?.childFragmentManager?.fragments?.firstOrNull() as? DigitalPwdVerifyFragment
            digits?.view != null
        })
        // Setting the full password on the grid field triggers the verification that the next wait
        // expects to flip verified.
        digits!!.requireView().findViewById<GridPaddingPwdEditText>(app.account.R.id.et_bus_pwd).setPassword(AccountTestSupport.BUS_PWD)
        assertTrue(await { verified })

        // Agree is tapped only after verification has succeeded.
        activity.findViewById<View>(R.id.tv_detail_agree).performClick()
        // the stand-in took the trade call (X-auth2 and X-sign from the trade key): the agree screen follows
        val next = SignedInBackend.awaitStartedActivity(activity)
        assertEquals(AgreeOrRejectActivity::class.java.name, next?.component?.className)
        assertTrue(signedIn.backend.requestLog.any { it.startsWith("POST ") && it.endsWith("/agentsvc/501") })
        // The result screen is built from the started intent so its texts can be checked.
        val result = Robolectric.buildActivity(AgreeOrRejectActivity::class.java, next).setup().get()
        assertTrue(shown(result.window.decorView).contains("Submitted"))
    }

    @Test
    fun disagreeEndsOnTheCancelledApplicationPage() {
        val activity = open()
        assertTrue(await { shown(activity.findViewById(R.id.rv_consultant_service_detail)).any { it.contains("Agent Lee") } })
        // Here the password goes through the test helper instead of the dialog steps used in the
        // Agree test.
        AccountTestSupport.enterSecurityPassword(activity)
        MineTestSupport.tap(activity.window.decorView, "Disagree")

        val next = SignedInBackend.awaitStartedActivity(activity)!!
        assertEquals(AgreeOrRejectActivity::class.java.name, next.component!!.className)
        // The result screen is the same activity as for Agree. Only its text differs: cancelled,
        // never submitted.
        val texts = shown(Robolectric.buildActivity(AgreeOrRejectActivity::class.java, next).setup().get().window.decorView)
        assertTrue(texts.contains("Application cancelled"))
        assertTrue(!texts.contains("Submitted"))
    }

    @Test
    fun toPayOpensThePayPageAndAPaidServiceHasNoActionsLeft() {
        val activity = open()
        assertTrue(await { shown(activity.findViewById(R.id.rv_consultant_service_detail)).any { it.contains("Agent Lee") } })
        // the payment is created by a trade call
        AccountTestSupport.enterSecurityPassword(activity)
        // The button is found by its string resource, so the tap follows whatever wording the
        // resource holds.
        MineTestSupport.tap(activity.window.decorView, activity.getString(R.string.resources_text_to_payment))

        // the pay page opens with the service's methods; paid by another method, the success page follows
        val pay = SignedInBackend.awaitStartedActivity(activity)!!
        // The pay screen is created from the started intent, so it receives the service's pay
        // methods through the intent.
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        val payScreen = Robolectric.buildActivity(PayActivity::class.java, pay).setup().get()
        // the row is tapped on its icon: its text ends in the link to the method's notes
        var other: View? = null
        assertTrue(await {
            AppTestSupport.layOut(payScreen.window.decorView)
            other = AppTestSupport.viewWithText(payScreen.window.decorView, payScreen.getString(R.string.resources_text_pay_other) + " ")
            other != null
        })
        AppTestSupport.touch(payScreen.window.decorView, (other!!.parent as View).findViewById(R.id.iv_icon))
        MineTestSupport.tap(payScreen.window.decorView, payScreen.getString(R.string.h_text_confirm_pay))
        val success = SignedInBackend.awaitStartedActivity(payScreen)!!
        assertEquals(PaySuccessActivity::class.java.name, success.component!!.className)
        assertTrue(signedIn.backend.requestLog.any { it.startsWith("POST ") && it.endsWith("/agentsvc/501") })

        // the success page and the pay page close: the detail reloads, paid, with no actions left
        shadowOf(payScreen).receiveResult(success, Activity.RESULT_OK, Intent())
        // Delivering RESULT_OK from the success page makes the pay page finish.
        assertTrue(payScreen.isFinishing)
        // The pay page's own result code and intent are passed back to the detail, as its closing
        // would, which makes the detail reload.
        shadowOf(activity).receiveResult(pay, shadowOf(payScreen).resultCode, shadowOf(payScreen).resultIntent)
        // A paid service keeps no actions: the whole action bar is GONE, not just its buttons
        // disabled.
        assertTrue(await { activity.findViewById<View>(R.id.ll_detail_actions).visibility == View.GONE })
    }
}
