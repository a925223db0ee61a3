/*
 * Opens MainActivity on its product tab through a route with tab_index 1. It finds the
 * ProductTabFragment and reads what the user sees by walking from the category pager into any
 * sub-category pager. Tests cover the first-time reminder dialog, category and sub-category lists,
 * opening a product and a tag search. They also cover the quick-match sheet, its results screen
 * and rematch, and ProductPagingViewModel's paging over a backend stub serving twelve matches.
 * Every opened main screen is recorded and destroyed after each test, and the sticky QuizAnswers
 * event is cleared.
 */
package product

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.dorrato.detail.MineTestSupport
import app.home.AppTestSupport
import app.product.list.ProductPagingViewModel
import app.rx.StickyEventBus
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.network.model.product.ProductQuickMatchAnswer
import java.nio.file.Files
import java.nio.file.Paths
import app.ui.adapter.TabFragmentAdapter
import backend.stub.BackendStub
import com.google.android.material.tabs.TabLayout
import com.soltalio.yflink.R
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import com.soltalio.yflink.module.product.controller.quickmatch.QuickMatchResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import product.fragment.ProductTabFragment
import quiz.QuizAnswers

/** The main screen's product tab with its category pages, and the quick match from it. */
@RunWith(RobolectricTestRunner::class)
class ProductTabTest {
    @get:Rule val installed = AppTestSupport.Installed()
    /**
     * Every main screen opened through openMain is added here so tearDown can destroy it even when
     * a test fails midway.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun tearDown() {
        // closing the main screens ends their tabs' subscriptions to the app's event bus
        opened.forEach { it.pause().stop().destroy() }
        // The sticky QuizAnswers event is removed from the shared bus instance so it is not left
        // there for the next test.
        StickyEventBus.getInstance().removeSticky(QuizAnswers::class.java)
    }

    /** The main screen on its product tab, as a route with tab_index 1 opens it. */
    private fun productTab(): Pair<MainActivity, ProductTabFragment> {
        val main = openMain()
        // single() fails when there is no product tab fragment or more than one.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ProductTabFragment>().single()
        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tl_indicator)
        // Two tabs, Savings and Protection, mean the categories have loaded.
        assertTrue(AppTestSupport.await { tabs.tabCount == 2 })
        return main to tab
    }

    private fun openMain(): MainActivity {
        val intent = LinkCompanyScreens.route("/soltalio/MainActivity", Bundle().apply { putInt("tab_index", 1) })
        // The controller is recorded before the activity is returned.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    private fun shownProducts(page: View?): List<String> {
        // A page not yet created gives an empty list, so callers' polling loops keep waiting
        // instead of failing.
        page ?: return emptyList()
        AppTestSupport.layOut(page)
        // Keeps only product titles: anything starting with "Plan" plus the two Protection product
        // names.
        return AppTestSupport.texts(page).filter { it.startsWith("Plan") || it == "Critical Care" || it == "Life Guard" }
    }

    /** The page the user sees in a pager of category pages (the shown sub category's page within it). */
    private fun currentPage(pager: ViewPager): View? {
        // The fragment's view is null until the pager has created it, and then there is no page
        // yet.
        val page = (pager.adapter as TabFragmentAdapter).getItem(pager.currentItem).view ?: return null
        // A page with no inner pager is a category without sub categories and is itself what the
        // user sees.
        val inner = page.findViewById<ViewPager?>(R.id.svp_product_sub_content) ?: return page
        // An inner pager still without an adapter has nothing shown yet; otherwise the recursion
        // picks its current sub-category page.
        return if (inner.adapter == null) null else currentPage(inner)
    }

    @Test
    fun productTabShowsEachCategorysProducts() {
        val (_, tab) = productTab()
        // the first showing reminds the user of the product area, with a way to the settings
        val reminder = ShadowDialog.getLatestDialog()
        assertNotNull(AppTestSupport.viewWithText(reminder.window!!.decorView, "Go to settings"))
        AppTestSupport.viewWithText(reminder.window!!.decorView, "Go to settings")!!.performClick()
        AppTestSupport.awaitStarted { it.component?.className == SettingsActivity::class.java.name }

        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tl_indicator)
        // Reads both tab labels in order, so the category order is checked as well.
        assertEquals(listOf("Savings", "Protection"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        // Savings has sub categories: its first one, Education, lists only its plans
        val pager = tab.requireView().findViewById<ViewPager>(R.id.svp_product_content)
        assertTrue(AppTestSupport.await { shownProducts(currentPage(pager)).isNotEmpty() })
        // The first sub category, Education, shows Plan 1 to Plan 4 in this order.
        assertEquals(listOf("Plan 1", "Plan 2", "Plan 3", "Plan 4"), shownProducts(currentPage(pager)))

        // Protection has none: its page lists its plans
        tabs.getTabAt(1)!!.select()
        assertTrue(AppTestSupport.await { shownProducts(currentPage(pager)) == listOf("Critical Care", "Life Guard") })

        // a product opens its detail page
        val rows = currentPage(pager)!!.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { AppTestSupport.texts(it).contains("Critical Care") }.performClick()
        // The detail page is found by the intent's web.url extra carrying the product code PRD009.
        AppTestSupport.awaitStarted { it.getStringExtra("web.url")?.contains("id=PRD009") == true }
    }

    @Test
    fun aProductsTagOpensTheSearchByThatTag() {
        val (_, tab) = productTab()
        ShadowDialog.getLatestDialog()?.dismiss()
        val pager = tab.requireView().findViewById<ViewPager>(R.id.svp_product_content)
        assertTrue(AppTestSupport.await { shownProducts(currentPage(pager)).isNotEmpty() })
        // Plan 1's tag, as the list shows it (numbered), searches the products by that tag
        MineTestSupport.tap(currentPage(pager)!!, "1  Savings")
        val search = AppTestSupport.awaitStarted { it.hasExtra("product_tag") }
        assertEquals("Savings", search.getStringExtra("product_tag"))
        // only_tag true marks a search limited to the tag rather than a free-text key.
        assertTrue(search.getBooleanExtra("only_tag", false))
    }

    @Test
    fun quickMatchAnswersLeadToMatchingProducts() {
        val (main, tab) = productTab()
        ShadowDialog.getLatestDialog()?.dismiss()
        tab.requireView().findViewById<View>(R.id.iv_three_match).performClick()
        var dialog: DialogFragment? = null
        assertTrue(AppTestSupport.await {
            // The quick-match sheet is found by its fragment tag, and the poll waits for its
            // answer option to appear.
            dialog = main.supportFragmentManager.findFragmentByTag("quick_match_dialog") as DialogFragment?
            dialog?.view?.let { AppTestSupport.viewWithText(it, "Protection") } != null
        })
        val sheet = dialog!!.requireView()
        assertNotNull(AppTestSupport.viewWithText(sheet, "Your goal?"))
        AppTestSupport.viewWithText(sheet, "Protection")!!.performClick()
        val start = sheet.findViewById<View>(R.id.product_ll_match)
        // The start button must be enabled once an answer is chosen, before it is clicked.
        assertTrue("an answer is chosen", start.isEnabled)
        start.performClick()

        // The started intent is reused both to build the results screen and, below, as the intent
        // whose result main receives.
        val result = AppTestSupport.awaitStarted { it.component?.className == QuickMatchResultActivity::class.java.name }
        val activity = Robolectric.buildActivity(QuickMatchResultActivity::class.java, result).setup().get()
        val list = activity.findViewById<View>(R.id.product_rcv_result)
        assertTrue(AppTestSupport.await { shownProducts(list).isNotEmpty() })
        assertEquals(listOf("Critical Care", "Life Guard"), shownProducts(list))
        assertEquals("Quick match", AppTestSupport.texts(activity.findViewById(R.id.product_tv_title)).single())
        // the chosen answers as tags (the tag layout shortens long texts)
        assertTrue(AppTestSupport.texts(activity.findViewById(R.id.product_tb_answers)).single().startsWith("Protecti"))

        // "rematch" closes the results and the quick match opens again
        activity.findViewById<View>(R.id.product_tv_rematch).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Delivering RESULT_OK for the results intent is what makes main open the quick-match
        // sheet again.
        shadowOf(main).receiveResult(result, Activity.RESULT_OK, null)
        assertTrue(AppTestSupport.await { main.supportFragmentManager.findFragmentByTag("quick_match_dialog")?.isAdded == true })
    }

    @Test
    fun quickMatchResultsPageOnKeepingTheFirstPage() {
        // twelve products match: a first page of ten, then two more
        installed.backend.stop()
        val more = (11..14).joinToString("") {
            """{"productCode":"PRD0$it","productIcon":"","productTitle":"Plan $it","productTag":["Savings"],"planAge":"0-65","productDesc":"A plan","categoryId":0,"subtypeId":12},"""
        }
        val list = String(Files.readAllBytes(Paths.get("stubs/server/data/product/list.json"))).replaceFirst("\"products\": [", "\"products\": [$more")
        installed.backend = BackendStub(AppTestSupport.APP_SERVER_PORT, SignedInBackend.dataWith("product/list.json", list),
            Paths.get("src/main/assets/network/http.properties")).start()
        val vm = ProductPagingViewModel()
        val answers = mapOf(1 to listOf(ProductQuickMatchAnswer(1, "Savings")))
        // onFirstPage takes the first ten of the twelve matches.
        submitQuickMatch(0, 10, 1, answers).subscribe(vm::onFirstPage)
        assertTrue(AppTestSupport.await { vm.productsState.value != null })
        assertEquals(10, vm.productsState.value!!.dataList.size)
        // hasMore is true while 10 of 12 are loaded.
        assertTrue(vm.productsState.value!!.hasMore)

        // The next request starts at vm.offset, after the first ten.
        submitQuickMatch(vm.offset, 10, 1, answers).subscribe(vm::appendProducts)
        assertTrue(AppTestSupport.await { !vm.productsState.value!!.isFirstPage })
        // 12 items means the first page was kept and the two new ones appended; with none left,
        // hasMore turns false.
        assertEquals(12, vm.productsState.value!!.dataList.size)
        assertFalse(vm.productsState.value!!.hasMore)
    }
}
