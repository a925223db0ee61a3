package com.soltalio.yflink.module.account.jockey

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.account.R
import app.account.session.AccountTestSupport
import app.ui.status.ViewIds
import backend.stub.BackendStub
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * D6: the verification-code screen, opened by its route for an SMS receiver (here the OTP scene 7), sends the
 * code at once; a wrong code is refused with the app's tip, the right one is handed back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationCodeTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AccountTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun sentCodeIsCheckedAndHandedBack() {
        val receiver = "+852" + AccountTestSupport.MOBILE
        val postcard = ARouter.getInstance().build("/account/VerificationCodeActivity")
            .withString("receiver", receiver).withInt("receiveType", 1).withInt("verType", 7)
        LogisticsCenter.completion(postcard)
        val screen = Robolectric.buildActivity(VerificationCodeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)).setup().get()
        AccountTestSupport.await { backend.sentCode(receiver) != null }
        val boxes = intArrayOf(ViewIds.et_verification_code_one, ViewIds.et_verification_code_two, ViewIds.et_verification_code_three,
            ViewIds.et_verification_code_four, ViewIds.et_verification_code_five, ViewIds.et_verification_code_six)
        fun enter(code: String) {
            code.forEachIndexed { i, c -> screen.findViewById<EditText>(boxes[i]).setText(c.toString()) }
            screen.findViewById<View>(R.id.tv_next_step).performClick()
        }

        enter("000000")
        val refused = screen.getString(R.string.resources_text_verification_code_error)
        AccountTestSupport.await { ShadowDialog.getLatestDialog()?.let { it.isShowing && refused in texts(it.window!!.decorView) } == true }
        assertFalse(screen.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()

        enter(backend.sentCode(receiver)!!)
        AccountTestSupport.await { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(backend.sentCode(receiver), shadowOf(screen).resultIntent.getStringExtra("verCode"))
    }
}
