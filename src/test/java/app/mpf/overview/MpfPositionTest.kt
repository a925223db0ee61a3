/*
 * Signs in to a backend, switches the session to a bound account, opens MpfPositionDetailActivity
 * through its route without extras, and waits until the position list shows the expected texts.
 * The second test first edits the served data so that the overview holds one MC plan and the first
 * user's businesstype is 3. Each test restores the first account and stops the server in finally,
 * so later tests start from the same session.
 */
package app.mpf.overview

import android.content.Intent
import android.os.Looper
import android.view.View
import app.account.session.AccountSessionManager
import app.dorrato.detail.MineTestSupport.await
import app.home.AppTestSupport
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.mine.controller.mpf.position.MpfPositionDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Paths

/** G18: the MPF position screen shows the balance and the fund shares from the server's overview. */
@RunWith(RobolectricTestRunner::class)
class MpfPositionTest {

    @Test
    fun positionShowsTheBalanceAndTheFundShares() {
        val signedIn = SignedInBackend()
        // The account list is read before the try block so that finally can restore its first
        // entry.
        val session = AccountSessionManager.getInstance()
        val accounts = session.getAccounts()
        try {
            // the user switches to the bound MPF account, then opens the position by its route (no extras)
            shadowOf(Looper.getMainLooper()).idle()
            // first throws if no account has bindType 1.
            session.setCurrentAccount(accounts.first { it.bindType == 1 })
            val app = RuntimeEnvironment.getApplication()
            ARouter.init(app)
            val postcard = ARouter.getInstance().build("/mine/MpfPositionDetailActivity")
            LogisticsCenter.completion(postcard)
            // The intent carries only the destination, so the screen must find the account on its
            // own, through the session.
            val position = Robolectric.buildActivity(MpfPositionDetailActivity::class.java, Intent(app, postcard.destination)).setup().get()
            val rows = position.findViewById<View>(R.id.rv_mpf_position_detail)
            var shown = emptyList<String>()
            val listed = await {
                AppTestSupport.layOut(position.window.decorView)
                shown = AppTestSupport.texts(rows)
                // The balance, the fund name with its code, and the fund's share must all be
                // shown.
                shown.containsAll(listOf("HKD120000.00", "Growth fund(F1)", "F1: 100%"))
            }
            // The failure message lists every text shown, which makes a mismatch readable.
            assertTrue("shown: $shown", listed)
        } finally {
            // Switching back to the first account comes before the server stops.
            session.setCurrentAccount(accounts.first())
            signedIn.stop()
        }
    }

    @Test
    fun aCpfPositionNamesEachPlanByItsContributionTypeAndNumber() {
        // The empty plantype array of the served overview is replaced by one MC plan numbered
        // PN-1, with fund F1 split 50/50 between er_pcnt and ee_pcnt.
        val overview = String(Files.readAllBytes(Paths.get("stubs/server/data/account/mpf_overview.json"))).replace("\"plantype\": []",
            """"plantype": [{"plantype": "MC", "planno": [{"planno": "PN-1", "plan_name": "Plan 1",
                "fundchoice": [{"fund_code": "F1", "fund_name": "Growth fund", "er_pcnt": "50", "ee_pcnt": "50"}]}]}]""")
        // the user's bound account is a CPF account
        val data = SignedInBackend.dataWith("account/mpf_overview.json", overview)
        // replaceFirst changes only the first businesstype 1 that is followed by nickname, so
        // other users keep their type.
        Files.write(data.resolve("users.json"), String(Files.readAllBytes(data.resolve("users.json")))
            .replaceFirst("\"businesstype\": 1,\n      \"nickname\"", "\"businesstype\": 3,\n      \"nickname\"").toByteArray())
        // This server serves the edited data directory instead of the default data.
        val signedIn = SignedInBackend(data)
        val session = AccountSessionManager.getInstance()
        val accounts = session.getAccounts()
        try {
            // the user switches to it and opens its position
            shadowOf(Looper.getMainLooper()).idle()
            // The edited account is expected to appear with bindType 3; first throws if it does
            // not.
            session.setCurrentAccount(accounts.first { it.bindType == 3 })
            val app = RuntimeEnvironment.getApplication()
            ARouter.init(app)
            val postcard = ARouter.getInstance().build("/mine/MpfPositionDetailActivity")
            LogisticsCenter.completion(postcard)
            val position = Robolectric.buildActivity(MpfPositionDetailActivity::class.java, Intent(app, postcard.destination)).setup().get()
            val rows = position.findViewById<View>(R.id.rv_mpf_position_detail)
            var shown = emptyList<String>()
            val listed = await {
                AppTestSupport.layOut(position.window.decorView)
                shown = AppTestSupport.texts(rows)
                // The MC plan must appear as "Mandatory contributions" next to its plan number,
                // PN-1.
                shown.containsAll(listOf("Mandatory contributions", "PN-1"))
            }
            assertTrue("shown: $shown", listed)
        } finally {
            session.setCurrentAccount(accounts.first())
            signedIn.stop()
        }
    }
}
