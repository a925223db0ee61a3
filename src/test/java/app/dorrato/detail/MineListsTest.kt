/*
 * Tests the Mine lists in two ways against the backend that SignedInBackend starts for each test.
 * Some tests drive a view model directly with its response handler and an error callback. Others
 * set a screen up with Robolectric and read the texts of its laid-out pages. Both kinds wait with
 * await for the result. open starts a screen from an explicit intent; pageShowing finds a pager
 * page by the position that ends its fragment tag and lays it out with tall until it shows the
 * wanted text.
 */
package app.dorrato.detail

import android.content.Intent
import app.dorrato.detail.MineTestSupport.await
import app.home.AppTestSupport
import app.mine.payment.model.ProcessStatusFilter
import mine.claimrecord.ClaimRecordListFragment
import com.soltalio.yflink.R
import com.soltalio.yflink.module.mine.controller.claimrecord.ClaimRecordActivity
import com.soltalio.yflink.module.account.controller.SignedInBackend
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.divider.LoadMoreWrapper
import app.account.session.AccountTestSupport
import app.account.session.PasscodeManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToActivity
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity
import com.soltalio.yflink.module.mine.controller.mypolicy.MyPolicyActivity
import com.soltalio.yflink.module.mine.controller.policychangerecord.PolicyChangeRecordActivity
import com.soltalio.yflink.module.mine.controller.insuredapply.InsuredApplyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Mine tab's lists for a signed-in user, loaded from the backend stand-in the way their screens
 * load them: G3 my policies, G4 my consultants, G5 consultant services, G8 claims records,
 * G9 insurance applications, G10 policy change records. Each tab of the policies, consultant services
 * and claims screens lists its own items, and a consultant service agreed to moves to the "to pay" tab.
 */
@RunWith(RobolectricTestRunner::class)
class MineListsTest {
    private lateinit var signedIn: SignedInBackend
    /**
     * Each view-model call stores a failure here, so the waits below end on an error as well as on
     * data.
     */
    private var error: Throwable? = null

    @Before
    fun setUp() {
        signedIn = SignedInBackend()
    }

    @After
    fun tearDown() = signedIn.stop()

    @Test
    fun myPoliciesListTheUsersPoliciesAndEndAtTheTotal() {
        val vm = PolicyListViewModel()
        // Page index 0 is the first page, and the handler is given the same view model that issues
        // the request.
        vm.requestPolicyList(0, PolicyListHandler(vm)) { error = it }
        assertTrue(await { vm.policyList.value != null || error != null })
        val page = vm.policyList.value!!
        assertEquals(5, page.total)
        assertEquals("P0001", page.policyList.first().policyNumber)
        // The total of 5 equals loadedCount after a single request.
        assertTrue("the whole list came in one page, so paging ends", page.isLastPage)
        assertEquals(5, vm.loadedCount)
    }

    @Test
    fun myConsultantsListTheAgent() {
        val vm = ConsultantListViewModel()
        vm.loadConsultants(ConsultantListResponseHandler(vm)) { error = it }
        assertTrue(await { vm.consultantsLiveData.value != null || error != null })
        assertEquals("Agent Lee", vm.consultantsLiveData.value!!.consultantList.single().consultantName)
    }

    @Test
    fun consultantServicesToProcessAreListed() {
        val vm = ConsultantViewModel()
        vm.loadConsultantPage(1, ConsultantPageReplaceHandler(vm)) { error = it }
        assertTrue(await { vm.consultantListLiveData.value != null || error != null })
        val page = vm.consultantListLiveData.value!!
        assertEquals(1, page.totalCount)
        assertEquals(501, page.dorraToList.single().serviceId)
        assertEquals("P0001", page.dorraToList.single().policyNumber)
    }

    @Test
    fun claimsRecordsPageAndAppend() {
        val vm = ClaimRecordViewModel()
        vm.requestClaimRecords(0, 0, ClaimListHandler(vm)) { error = it }
        assertTrue(await { vm.claimRecords.value != null || error != null })
        assertEquals("CL001", vm.claimRecords.value!!.claimRecordList.first().claimNumber)
        val firstCount = vm.claimRecords.value!!.claimRecordList.size
        // the next page starts after the loaded ones and adds nothing more
        vm.requestClaimRecords(0, 0, ClaimRecordAppendHandler(vm)) { error = it }
        assertTrue(await { vm.claimRecords.value!!.isFirstPage.not() || error != null })
        assertEquals(firstCount, vm.claimRecords.value!!.claimRecordList.size)
        assertTrue("a short page ends the list", vm.claimRecords.value!!.isLastPage)
    }

    @Test
    fun claimsFilteredByStatusListOnlyThatStatus() {
        val app = RuntimeEnvironment.getApplication()
        // the completed tab (index 2) carries the status filter
        val intent = Intent(app, ClaimRecordActivity::class.java).putExtra("tab_index", 2)
        val activity = Robolectric.buildActivity(ClaimRecordActivity::class.java, intent).setup().get()
        // The pager holds one list fragment per tab. The one for the completed tab is picked by
        // its Complete filter, not by its position.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ClaimRecordListFragment>()
            .single { it.claimRecordType == ProcessStatusFilter.Complete }.requireView()
        // tall gives the list a full-height layout on each poll, so rows are bound before their
        // texts are read.
        assertTrue(await { tall(list); AppTestSupport.texts(list).contains("CL004") })

        // Tapping the All label opens the status filter as a popup, read back through the
        // application's shadow.
        MineTestSupport.tap(list, app.getString(R.string.resources_text_all))
        val popup = shadowOf(app).latestPopupWindow.contentView
        MineTestSupport.tap(popup, app.getString(R.string.resources_text_refusal_to_compensate))
        assertTrue(await { tall(list); !AppTestSupport.texts(list).contains("CL001") })
        // Only texts starting with CL0 are compared, so other row texts do not count.
        assertEquals(listOf("CL005"), AppTestSupport.texts(list).filter { it.startsWith("CL0") })
        assertTrue("the row shows the claim's status", AppTestSupport.texts(list.findViewById(R.id.rv_claim_record)).contains("Declined"))
    }

    @Test
    fun insuranceApplicationsAreListed() {
        val vm = InsuredApplyViewModel()
        // Asks for the first page at index 0 and reports any failure through the shared error
        // field.
        vm.loadFirstPage(0) { error = it }
        assertTrue(await { vm.applyList.value != null || error != null })
        val item = vm.applyList.value!!.insuredApplyItems.first()
        assertEquals("A0001", item.applyNumber)
        assertEquals("APP1", item.policyappid)
        // the screen's row labels the insured's name
        val applications = open(InsuredApplyActivity::class.java)
        var texts = emptyList<String>()
        assertTrue(await { texts = applications.window.decorView.let { tall(it); AppTestSupport.texts(it) }; texts.contains("A0001") })
        // The insured label must be the text just before the name, checked by their positions in
        // the text list.
        assertEquals(texts.indexOf("陳大文 CHAN TAI MAN") - 1, texts.indexOf(applications.getString(R.string.resources_text_insured)))
        // the row opens the application's detail page, which shows that application
        MineTestSupport.tap(applications.window.decorView, "A0001")
        // Waits for any started intent whose web.url carries the application id APP1 read above.
        val url = AppTestSupport.awaitStarted { it.getStringExtra("web.url")?.contains("policyappid=APP1") == true }.getStringExtra("web.url")!!
        assertTrue(url, url.contains("/files/h5/applicationDetail.html?"))
        // The page is fetched over HTTP from that URL and must contain the application's plan
        // name.
        assertTrue(java.net.URL(url).readText().contains("A0001 Life Plan"))
    }

    @Test
    fun policyChangeRecordsAreListed() {
        val records = open(PolicyChangeRecordActivity::class.java)
        // Position 0 is the first tab. The wait ends once P0001 is among that page's texts.
        val texts = pageShowing(records, 0, "P0001")
        assertTrue(texts.any { it.contains("P0001") })
        assertTrue("the list's note is shown with it", texts.contains(records.getString(R.string.resources_text_policy_change_record_description)))
    }

    @Test
    fun policyChangeRecordTabsAndTheStatusFilterListTheirOwnRecords() {
        val app = RuntimeEnvironment.getApplication()
        val records = open(PolicyChangeRecordActivity::class.java)
        val tabs = records.findViewById<android.view.View>(R.id.tl_policy_change_record_indicator)
        // Each tab tap is followed by reading that tab's page: position 1 for processing, position
        // 3 for complete.
        MineTestSupport.tap(tabs, app.getString(R.string.resources_text_processing))
        assertFalse(pageShowing(records, 1, "P0001").any { it.contains("P0002") || it.contains("P0003") })
        MineTestSupport.tap(tabs, app.getString(R.string.resources_text_complete))
        assertFalse(pageShowing(records, 3, "P0004").any { it.contains("P0001") || it.contains("P0002") })

        // Pager fragments are found by the position that ends their tag, here 3 for the complete
        // tab.
        val complete = records.supportFragmentManager.fragments.single { it.tag?.endsWith(":3") == true }.requireView()
        MineTestSupport.tap(complete, app.getString(R.string.resources_text_all))
        MineTestSupport.tap(shadowOf(app).latestPopupWindow.contentView, app.getString(R.string.resources_text_application_rejected))
        // After the rejected status is chosen, the wait ends once P0003 is gone, and P0004 must
        // then still be listed.
        assertTrue(await { tall(complete); AppTestSupport.texts(complete).none { it.contains("P0003") } })
        assertTrue(AppTestSupport.texts(complete).any { it.contains("P0004") })
    }

    @Test
    fun aNextPageThatCannotLoadOffersRetry() {
        val policies = open(MyPolicyActivity::class.java)
        pageShowing(policies, 1, "P0001")
        val records = open(PolicyChangeRecordActivity::class.java)
        pageShowing(records, 0, "P0001")
        // With the backend stopped, any later page request fails.
        signedIn.backend.stop()
        // Each triple is a screen, the pager position of its list, and the id of the RecyclerView
        // inside that page.
        for ((screen, position, id) in listOf(Triple(policies, 1, R.id.rv_mine_policy), Triple(records, 0, R.id.rv_policy_change_record))) {
            val page = screen.supportFragmentManager.fragments.first { it.tag?.endsWith(":$position") == true }.requireView()
            // The footer belongs to the LoadMoreWrapper; its state is read through displayedChild
            // and currentView.
            val footer = (page.findViewById<RecyclerView>(id).adapter as LoadMoreWrapper).footer
            // the stand-in's lists fit one page: the next page is asked for by the footer's load-more control
            footer.findViewById<android.view.View>(R.id.tv_retry).performClick()
            // The footer leaves child 0 once the request has run, and the child it then shows must
            // be the retry control.
            assertTrue(await { footer.displayedChild != 0 })
            assertEquals("the failed page can be asked for again", R.id.tv_retry, footer.currentView.id)
        }
    }

    /** The claims screen laid out on a tall screen (its list shares the height by weight), so all rows bind. */
    private fun tall(view: android.view.View) {
        // Measured exactly at 1080 by 8000 pixels and laid out at that size, whatever size the
        // view would ask for.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 8000)
    }

    @Test
    fun theTabsOfPoliciesConsultantServicesAndClaimsEachListTheirOwnItems() {
        val policies = open(MyPolicyActivity::class.java)
        // Policies tab 1 holds P0001 and not P0004; tab 2 is the reverse.
        assertFalse(pageShowing(policies, 1, "P0001").any { it.contains("P0004") })
        assertFalse(pageShowing(policies, 2, "P0004").any { it.contains("P0001") })
        val services = open(DorraToActivity::class.java)
        // Consultant services tab 0 holds P0001 and not P0002, and tab 1 holds P0002 and not
        // P0001.
        val toProcess = pageShowing(services, 0, "P0001")
        assertFalse(toProcess.contains("P0002"))
        // the simple reinstatement to process offers its action and says what it is
        assertTrue(toProcess.containsAll(listOf(services.getString(R.string.resources_text_immediate_treatment),
            services.getString(R.string.resources_text_simple_rework_description))))
        assertFalse(pageShowing(services, 1, "P0002").contains("P0001"))
        val claims = open(ClaimRecordActivity::class.java)
        // Claims tabs 1 and 2 each hold one of CL001 and CL002 but not the other.
        assertFalse(pageShowing(claims, 1, "CL002").contains("CL001"))
        assertFalse(pageShowing(claims, 2, "CL001").contains("CL002"))
    }

    @Test
    fun aConsultantServiceAgreedToIsThenListedToPay() {
        ARouter.init(RuntimeEnvironment.getApplication())
        PasscodeManager.getInstance().resetLockSettings()
        // The three string extras name service 501 on policy P0001, the same service the
        // consultant services test reads.
        val postcard = ARouter.getInstance().build("/mine/DorraToDetailActivity")
            .withString("dorraToId", "501").withString("policy_number", "P0001").withString("businessName", "Premium payment")
        LogisticsCenter.completion(postcard)
        val detail = Robolectric.buildActivity(DorraToDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)).setup().get()
        // The agree button is clicked only once the loaded detail screen shows it.
        assertTrue(await { detail.findViewById<android.view.View>(R.id.tv_detail_agree).isShown })
        AccountTestSupport.enterSecurityPassword(detail)
        detail.findViewById<android.view.View>(R.id.tv_detail_agree).performClick()
        // The agreement has reached the backend once its log holds a POST ending in /agentsvc/501.
        assertTrue(await { signedIn.backend.requestLog.any { it.startsWith("POST ") && it.endsWith("/agentsvc/501") } })

        val services = open(DorraToActivity::class.java)
        // A new services screen is opened after the POST. Its to-pay tab, position 1, must now
        // list P0001 alongside P0002.
        assertTrue(pageShowing(services, 1, "P0001").contains("P0002"))
    }

    /**
     * Starts the screen from an explicit intent with no extras and returns the activity after
     * setup.
     */
    private fun <T : FragmentActivity> open(screen: Class<T>): T =
        Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen)).setup().get()

    /** The texts of the pager's page at this position (every page is kept alive) once one of them holds [text]. */
    private fun pageShowing(activity: FragmentActivity, position: Int, text: String): List<String> {
        var texts = emptyList<String>()
        // Looks the page up again on each poll, since the fragment may not exist or have a view
        // yet; a missing page counts as no texts.
        await {
            val page = activity.supportFragmentManager.fragments.firstOrNull { it.tag?.endsWith(":$position") == true }?.view
            texts = page?.let { tall(it); AppTestSupport.texts(it) } ?: emptyList()
            texts.any { it.contains(text) }
        }
        // Returns the texts from the last poll, which lack the wanted text if the wait ran out.
        return texts
    }
}
