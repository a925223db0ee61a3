package product

import android.app.Activity
import app.home.AppTestSupport
import app.product.list.ProductListViewModel
import app.product.list.SearchViewModel
import backend.stub.BackendStub
import com.soltalio.yflink.module.account.controller.SignedInBackend
import router.interceptor.Router
import com.soltalio.yflink.module.product.controller.productsearch.ProductSearchActivity
import com.soltalio.yflink.network.model.product.ProductListData
import com.soltalio.yflink.network.model.product.ProductQuickMatchAnswer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Paths

/** Category lists, search by key and by tag (and the search screen a search link opens), and quick match results from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductSearchTest {
    /**
     * Its backend is reassigned in the paging test, so later code in that test talks to the
     * replacement.
     */
    @get:Rule val installed = AppTestSupport.Installed()

    /**
     * Waits until either callback has fired; returns the result or throws an AssertionError
     * wrapping the error. If neither fires, the assertTrue fails first.
     */
    private fun await(single: io.reactivex.Single<ProductListData>): ProductListData {
        var result: ProductListData? = null
        var error: Throwable? = null
        single.subscribe({ result = it }, { error = it })
        assertTrue(AppTestSupport.await { result != null || error != null })
        return result ?: throw AssertionError(error)
    }

    @Test
    fun categoryPageListsProducts() {
        val vm = ProductListViewModel()
        var page: ProductListData? = null
        vm.loadProducts(0, -1, { page = it }, { })
        assertTrue(AppTestSupport.await { page != null })
        assertEquals("Plan 1", page!!.products!!.first()!!.title)
    }

    @Test
    fun searchByKeyAndByTagFindProducts() {
        assertTrue(await(searchProductByKey("Plan", 0, 10, false)).products!!.isNotEmpty())
        assertTrue(await(getProductsByCategory(1, 0, 10)).products!!.isNotEmpty())
    }

    @Test
    fun aSearchLinkOpensTheSearchScreenWithTheFoundProducts() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router.route(from, 0, "cnp://productSearch?key=Plan")
        val search = Robolectric.buildActivity(ProductSearchActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val screen = search.get().window.decorView
        // Lays the screen out again on every poll so results bound after the first pass are
        // counted.
        assertTrue(AppTestSupport.await { AppTestSupport.layOut(screen); "Plan 1" in AppTestSupport.texts(screen) })
        search.pause().stop().destroy()
    }

    @Test
    fun searchResultsPageOnToTheLastProducts() {
        // twelve products have "Plan" in their title: a first page of ten, then the last two
        installed.backend.stop()
        // Four entries, Plan 11 to Plan 14, each ending in a comma so they can be put ahead of the
        // existing array items and still form valid JSON.
        val more = (11..14).joinToString("") {
            """{"productCode":"PRD0$it","productIcon":"","productTitle":"Plan $it","productTag":["Savings"],"planAge":"0-65","productDesc":"A plan","categoryId":0,"subtypeId":12},"""
        }
        // Prepends the entries right after the opening bracket; replaceFirst leaves the file
        // unchanged if that exact text with its spacing is absent. The order becomes Plan 11–14,
        // then the base list, so the first page of ten ends at Plan 6.
        val list = String(Files.readAllBytes(Paths.get("stubs/server/data/product/list.json"))).replaceFirst("\"products\": [", "\"products\": [$more")
        installed.backend = BackendStub(AppTestSupport.APP_SERVER_PORT, SignedInBackend.dataWith("product/list.json", list),
            Paths.get("src/main/assets/network/http.properties")).start()
        val vm = SearchViewModel()
        vm.searchText.value = "Plan"
        vm.searchProducts { }
        assertTrue(AppTestSupport.await { vm.productPage.value != null })
        assertEquals(10, vm.productPage.value!!.dataList.size)

        // the next page, as the results list asks for it at its end
        searchProductByKey("Plan", vm.offset, 10, false).subscribe(vm::appendNextProductPage)
        // The wait ends once productPage reports fromCache false, taken here as the appended page
        // having arrived.
        assertTrue(AppTestSupport.await { !vm.productPage.value!!.fromCache })
        // After the first ten (Plan 11–14 and Plan 1–6) the two remaining matches are Plan 7 and
        // Plan 8.
        assertEquals(listOf("Plan 7", "Plan 8"), vm.productPage.value!!.dataList.drop(10).map { it.title })
    }

    @Test
    fun quickMatchReturnsResults() {
        // Maps question 1 to the single chosen answer, the form submitQuickMatch takes.
        val answers = mapOf(1 to listOf(ProductQuickMatchAnswer(1, "Savings")))
        assertTrue(await(submitQuickMatch(0, 10, 1, answers)).products!!.isNotEmpty())
    }
}
