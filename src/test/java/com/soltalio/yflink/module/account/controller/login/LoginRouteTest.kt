/*
 * Checks where the login screen sends the user once login has succeeded. routeAfterLogin starts
 * the screen from a route Intent whose destination path is the country screen, then calls
 * routeByDestination directly with a bind status, a next step and an agreement list. It waits for
 * the started Intent and returns it with the screen. The single test walks five cases in turn,
 * each on a new screen.
 */
package com.soltalio.yflink.module.account.controller.login

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.account.bill.BillBindStatus
import app.account.bill.NextStep
import app.account.session.AccountTestSupport
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.module.account.controller.AutoUnbindTipsActivity
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.account.controller.TCAgreementActivity
import com.soltalio.yflink.module.account.controller.countries.CountryAndRegionActivity
import com.soltalio.yflink.module.account.controller.linkcompany.BusinessTypeSelectActivity
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * D4: where the login screen (opened by its route with a destination) goes once the login succeeded: new
 * agreements first; then a user with no linked record to linking one, a user whose record needs checking to
 * the unbind tips, anyone else on to the destination; another user than the one before starts at home.
 */
@RunWith(RobolectricTestRunner::class)
class LoginRouteTest {
    @get:Rule val server = AccountTestSupport.Server()

    /**
     * Each call builds a new login screen, so one case's started Intents do not leak into the
     * next.
     */
    private fun routeAfterLogin(status: BillBindStatus, next: NextStep, agreements: List<AgreementModel>): Pair<LoginActivity, Intent> {
        val intent = LinkCompanyScreens.route("/account/LoginActivity",
            Bundle().apply { putString("destination_path", "/account/CountryAndRegionActivity") })
        val screen = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        screen.routeByDestination(status, next, agreements)
        // The !! makes the test fail at once if routing started nothing.
        val started = SignedInBackend.awaitStartedActivity(screen)!!
        // Runs any work still queued on the main looper, so the screen is settled before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return screen to started
    }

    @Test
    fun loginRoutesByAgreementsBindStatusAndUser() {
        val agreement = AgreementModel(7, "{base}/files/agreement.html", 1, "2", "2026-12-01")
        // The status and step here would lead to the destination, yet a pending agreement opens
        // the terms screen first.
        val (_, terms) = routeAfterLogin(BillBindStatus.NO_NEED_BIND_BILL, NextStep.NEXT, listOf(agreement))
        assertEquals(TCAgreementActivity::class.java.name, terms.component!!.className)
        // The agreements reach the terms screen as a parcelable list under "user_agreement_model".
        assertEquals(listOf(agreement), terms.getParcelableArrayListExtra<AgreementModel>("user_agreement_model"))

        val (_, link) = routeAfterLogin(BillBindStatus.NEED_BIND_BILL, NextStep.NEXT, emptyList())
        assertEquals(BusinessTypeSelectActivity::class.java.name, link.component!!.className)
        // The default of true means this check passes only if the extra is present and false.
        assertFalse(link.getBooleanExtra("IS_VERIFY_PROCESS", true))
        // The destination path is passed on to the linking screen unchanged.
        assertEquals("/account/CountryAndRegionActivity", link.getStringExtra("destination_path"))

        val (_, tips) = routeAfterLogin(BillBindStatus.NEED_VERIFY_BILL, NextStep.NEXT, emptyList())
        assertEquals(AutoUnbindTipsActivity::class.java.name, tips.component!!.className)

        // With no bind need and no agreements, the screen resolves the destination path itself.
        val (_, destination) = routeAfterLogin(BillBindStatus.NO_NEED_BIND_BILL, NextStep.NEXT, emptyList())
        assertEquals(CountryAndRegionActivity::class.java.name, destination.component!!.className)

        // The HOME step wins over NEED_BIND_BILL. Home still gets need_to_bind as true, as the
        // next lines check.
        val (_, home) = routeAfterLogin(BillBindStatus.NEED_BIND_BILL, NextStep.HOME, emptyList())
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(3, home.getIntExtra("tab_index", -1))
        assertTrue(home.getBooleanExtra("need_to_bind", false))
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // clearing the task takes a new task with it, so back does not return to the login
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
