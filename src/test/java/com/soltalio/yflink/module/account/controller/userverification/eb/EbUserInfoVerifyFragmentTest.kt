package com.soltalio.yflink.module.account.controller.userverification.eb

import android.os.Looper
import android.widget.EditText
import app.account.session.AccountSessionManager
import app.account.session.AccountTestSupport
import app.dorrato.detail.MineTestSupport
import com.soltalio.yflink.module.account.R
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdResetActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** For an EB account: the identity check of the password reset with EB holder details the company has no record of. */
@RunWith(RobolectricTestRunner::class)
class EbUserInfoVerifyFragmentTest {
    /** The user has linked the EB record (its account is in the profile). */
    @get:Rule val server = AccountTestSupport.Server(users = { users ->
        val user = users.getAsJsonArray("users")[0].asJsonObject
        val eb = user.getAsJsonArray("records").map { it.asJsonObject }.first { it["businesstype"].asInt == 2 }
        user.getAsJsonObject("profile").getAsJsonArray("accounts").add(eb["account"])
    })

    @Test
    fun holderDetailsNotOnRecordShowTheNotMatchDialog() {
        // the user works in the linked EB account (once the profile it loads is in)
        SignedInBackend.loadProfile()
        shadowOf(Looper.getMainLooper()).idle()
        val session = AccountSessionManager.getInstance()
        session.setCurrentAccount(session.getAccounts(true, true).first { it.bindType == 2 })
        try {
            val screen = LinkCompanyScreens.open(BusPwdResetActivity::class.java, "/account/BusPwdResetActivity")

            SignedInBackend.awaitView<EditText>(screen, R.id.cet_eb_policy_number).setText("EB-0009")
            screen.findViewById<EditText>(R.id.cet_eb_member_id).setText("M0001")
            SignedInBackend.pickDate(screen, R.id.tv_eb_date_of_birth, R.id.tv_submit)
            MineTestSupport.tap(screen.window.decorView, screen.getString(R.string.resources_text_next_step))

            assertTrue(LinkCompanyScreens.awaitDialogWith(screen.getString(R.string.resources_text_eb_information_not_match_and_re_enter)))
            assertTrue(server.backend.requestLog.contains("POST /v1/mma/connect/users/10001/eb/check"))
        } finally {
            // the session outlives the test in this JVM: later tests start in the insurance account, as a sign-in leaves it
            session.setCurrentAccount(session.getAccounts(true, true).first { it.bindType == 0 })
        }
    }
}
