/*
 * Drives the Mine tab's EB activities against a signed-in backend. Each test launches an activity
 * through route(), which resolves the ARouter path to its class, and then reads the screen as
 * text. Screens reached by a tap are not opened directly: the test waits for the started intent
 * and builds the next activity from it. setUp and tearDown give each test a fresh install and its
 * own signed-in server.
 */
package app.insurance.eb

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AccountTestSupport
import app.dorrato.detail.MineTestSupport
import app.home.AppTestSupport
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.mine.controller.eb.claimsenquiry.EbClaimsEnquiryActivity
import com.soltalio.yflink.module.mine.controller.eb.claimsenquiry.EbClinicalRemainBalanceActivity
import com.soltalio.yflink.module.mine.controller.eb.claimsenquiry.EbMemberSelectionActivity
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryListActivity
import com.soltalio.yflink.module.mine.controller.eb.mypolicy.EbMyPolicyActivity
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

/** The EB helpers behind the Mine tab's EB screens (claims enquiry, member, remaining visits, policies, medical query), against the stand-in with a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class EbQueryTest {
    /**
     * Built anew in setUp and stopped in tearDown, so no signed-in server outlives a test.
     */
    private lateinit var signedIn: SignedInBackend

    @Before
    fun setUp() {
        // The fresh install comes before the signed-in server starts, and ARouter is initialised
        // last because route() needs it.
        AppTestSupport.freshInstall()
        signedIn = SignedInBackend()
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Signing out comes before the server stops.
        AccountTestSupport.signOut()
        signedIn.stop()
    }

    /**
     * Builds the intent the router would send: each extra pair is added as a string extra, and
     * LogisticsCenter.completion fills in the destination class for the path.
     */
    private fun route(path: String, vararg extras: Pair<String, String>): Intent {
        val postcard = ARouter.getInstance().build(path)
        extras.forEach { postcard.withString(it.first, it.second) }
        LogisticsCenter.completion(postcard)
        return Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
    }

    /** The texts under view with the whole screen laid out as on a phone. */
    private fun onScreen(activity: Activity, view: View): List<String> {
        // The whole decor view is laid out, not just the view read, so the list gets its size from
        // the full window.
        AppTestSupport.layOut(activity.window.decorView)
        return AppTestSupport.texts(view)
    }

    /**
     * Lays out only the given view before collecting its texts, unlike onScreen.
     */
    private fun shown(view: View): List<String> {
        AppTestSupport.layOut(view)
        return AppTestSupport.texts(view)
    }

    @Test
    fun claimsEnquiryLeadsThroughTheMemberToTheRemainingVisits() {
        // the claims enquiry's remaining-balance entry opens the member selection
        val enquiry = Robolectric.buildActivity(EbClaimsEnquiryActivity::class.java, route("/mine/EbClaimsEnquiryActivity")).setup().get()
        // The entry is found by its localized label, read through getString, not by a view id.
        MineTestSupport.tap(enquiry.window.decorView, enquiry.getString(R.string.resources_text_clinical_visit_remaining_balance))
        // The member selection activity is built from the intent that the tap started, so it gets
        // whatever extras the enquiry screen passed.
        val selection = Robolectric.buildActivity(EbMemberSelectionActivity::class.java,
            AppTestSupport.awaitStarted { it.component?.className == EbMemberSelectionActivity::class.java.name }).setup().get()

        // the member picked opens the remaining balance of its visits
        MineTestSupport.tap(selection.window.decorView, "CHAN TAI MAN")
        // The picked member's client id travels as the "eb_client_id" extra; for "CHAN TAI MAN"
        // the expected value is "EB20001".
        val started = AppTestSupport.awaitStarted { it.component?.className == EbClinicalRemainBalanceActivity::class.java.name }
        assertEquals("EB20001", started.getStringExtra("eb_client_id"))
        val balance = Robolectric.buildActivity(EbClinicalRemainBalanceActivity::class.java, started).setup().get()
        val visits = balance.findViewById<View>(R.id.rv_eb_clinical_remain_balance)
        // Passes only once both visit types are listed in the balance screen.
        assertTrue(AppTestSupport.await { onScreen(balance, visits).containsAll(listOf("Clinic visit", "Specialist")) })
    }

    @Test
    fun ebPoliciesAreListed() {
        val policies = Robolectric.buildActivity(EbMyPolicyActivity::class.java, route("/mine/EbMyPolicyActivity")).setup().get()
        val list = policies.findViewById<View>(R.id.rv_eb_mine_policy)
        // The policy number only has to appear inside some text, while the role below must match a
        // whole text exactly.
        assertTrue(AppTestSupport.await { shown(list).any { it.contains("EBP1") } })
        assertTrue("the member's role in the policy", shown(list).contains("Employee"))
    }

    @Test
    fun professionFilterPicksSpecialtiesAndAll() {
        val activity = Robolectric.buildActivity(EbMedicalQueryListActivity::class.java,
            route("/mine/EbMedicalQueryListActivity", "eb_client_id" to "EB20001")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_eb_medical_query_list_content)
        // Before any filter is applied, the list shows three doctors.
        assertTrue(AppTestSupport.await { doctors(list).size == 3 })

        // one specialty: only its facilities, and the filter names it
        val popup = openProfessions(activity)
        // The option is touched before confirming; picking "Paediatrics" leaves only "Dr. Lee" in
        // the list.
        AppTestSupport.touch(popup, option(popup, "Paediatrics"))
        popup.findViewById<View>(R.id.rtv_confirm_profession).performClick()
        assertTrue(AppTestSupport.await { doctors(list) == listOf("Dr. Lee") })
        assertEquals("Paediatrics", activity.findViewById<TextView>(R.id.tv_profession_select_name).text.toString())

        // "all" picks every specialty
        val again = openProfessions(activity)
        AppTestSupport.touch(again, option(again, activity.getString(R.string.resources_text_all_specialty)))
        again.findViewById<View>(R.id.rtv_confirm_profession).performClick()
        assertTrue(AppTestSupport.await { doctors(list).size == 3 })
        // After picking "all", the label names every specialty, joined by commas with no spaces.
        assertEquals("General practice,Paediatrics", activity.findViewById<TextView>(R.id.tv_profession_select_name).text.toString())
    }

    /**
     * Touches the profession label to open the filter popup, then returns the latest popup
     * window's content, laid out so its rows exist.
     */
    private fun openProfessions(activity: EbMedicalQueryListActivity): View {
        AppTestSupport.layOut(activity.window.decorView)
        AppTestSupport.touch(activity.window.decorView, activity.findViewById(R.id.tv_profession_select_name))
        // An await whose condition already holds, placed between the touch and the popup lookup.
        AppTestSupport.await { true }
        val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        AppTestSupport.layOut(content)
        return content
    }

    /** The name shown in the profession list's row. */
    private fun option(popup: View, name: String): View {
        val rows = popup.findViewById<RecyclerView>(R.id.rv_profession_content)
        AppTestSupport.layOut(popup)
        // Only rows currently attached to the RecyclerView are searched; first() throws if no row
        // has that name.
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_profession_option_name) }
            .first { it.text.toString() == name }
    }

    private fun doctors(list: RecyclerView): List<String> {
        AppTestSupport.layOut(list)
        // Children without a doctor-name view are skipped by mapNotNull, so only doctor rows are
        // counted.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView?>(R.id.tv_doctor_name)?.text?.toString() }
    }
}
