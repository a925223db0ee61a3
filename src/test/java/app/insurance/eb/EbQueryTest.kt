package app.insurance.eb

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AccountTestSupport
import app.home.FTestSupport
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.mine.controller.eb.claimsenquiry.EbClinicalRemainBalanceActivity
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

/** F10 and F11: the EB helpers behind the Mine tab's EB screens, against the stand-in with a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class EbQueryTest {
    private lateinit var signedIn: SignedInBackend

    @Before
    fun setUp() {
        FTestSupport.freshInstall()
        signedIn = SignedInBackend()
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        AccountTestSupport.signOut()
        signedIn.stop()
    }

    private fun route(path: String, vararg extras: Pair<String, String>): Intent {
        val postcard = ARouter.getInstance().build(path)
        extras.forEach { postcard.withString(it.first, it.second) }
        LogisticsCenter.completion(postcard)
        return Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
    }

    private fun shown(view: View): List<String> {
        FTestSupport.layOut(view)
        return FTestSupport.texts(view)
    }

    @Test
    fun membersRemainingVisitsAndEbPoliciesAreListed() {
        // a member picked on the claims enquiry opens the remaining balance of its visits
        val balance = Robolectric.buildActivity(EbClinicalRemainBalanceActivity::class.java,
            route("/mine/EbClinicalRemainBalanceActivity", "eb_client_id" to "EB20001", "eb_client_name" to "CHAN TAI MAN")).setup().get()
        val visits = balance.findViewById<View>(R.id.rv_eb_clinical_remain_balance)
        assertTrue(FTestSupport.await { shown(visits).contains("Clinic visit") })
        assertTrue(shown(visits).contains("Specialist"))
        assertTrue(signedIn.backend.requestLog.any { it.endsWith("/remaingclaims") })

        // the EB policies of the user
        val policies = Robolectric.buildActivity(EbMyPolicyActivity::class.java, route("/mine/EbMyPolicyActivity")).setup().get()
        val list = policies.findViewById<View>(R.id.rv_eb_mine_policy)
        assertTrue(FTestSupport.await { shown(list).any { it.contains("EBP1") } })
    }

    @Test
    fun professionFilterPicksSpecialtiesAndAll() {
        val activity = Robolectric.buildActivity(EbMedicalQueryListActivity::class.java,
            route("/mine/EbMedicalQueryListActivity", "eb_client_id" to "EB20001")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_eb_medical_query_list_content)
        assertTrue(FTestSupport.await { doctors(list).size == 3 })

        // one specialty: only its facilities, and the filter names it
        val popup = openProfessions(activity)
        option(popup, "Paediatrics").performClick()
        popup.findViewById<View>(R.id.rtv_confirm_profession).performClick()
        assertTrue(FTestSupport.await { doctors(list) == listOf("Dr. Lee") })
        assertEquals("Paediatrics", activity.findViewById<TextView>(R.id.tv_profession_select_name).text.toString())

        // "all" picks every specialty
        val again = openProfessions(activity)
        option(again, activity.getString(R.string.resources_text_all_specialty)).performClick()
        again.findViewById<View>(R.id.rtv_confirm_profession).performClick()
        assertTrue(FTestSupport.await { doctors(list).size == 3 })
        assertEquals("General practice,Paediatrics", activity.findViewById<TextView>(R.id.tv_profession_select_name).text.toString())
    }

    private fun openProfessions(activity: EbMedicalQueryListActivity): View {
        activity.findViewById<View>(R.id.ll_profession_select_content).performClick()
        FTestSupport.await { true }
        val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        FTestSupport.layOut(content)
        return content
    }

    /** The row of the profession list that shows the name. */
    private fun option(popup: View, name: String): View {
        val rows = popup.findViewById<RecyclerView>(R.id.rv_profession_content)
        FTestSupport.layOut(rows)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_profession_option_name).text.toString() == name }
            .findViewById(R.id.cl_profession_option_content)
    }

    private fun doctors(list: RecyclerView): List<String> {
        FTestSupport.layOut(list)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView?>(R.id.tv_doctor_name)?.text?.toString() }
    }
}
