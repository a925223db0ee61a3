package product

import android.app.Activity
import app.home.FTestSupport
import app.product.list.ProductListViewModel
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

/** F4, F5, F6: category lists, search by key and by tag (and the search screen a search link opens), and quick match results from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductSearchTest {
    @get:Rule val installed = FTestSupport.Installed()

    private fun await(single: io.reactivex.Single<ProductListData>): ProductListData {
        var result: ProductListData? = null
        var error: Throwable? = null
        single.subscribe({ result = it }, { error = it })
        assertTrue(FTestSupport.await { result != null || error != null })
        return result ?: throw AssertionError(error)
    }

    @Test
    fun categoryPageListsProducts() {
        val vm = ProductListViewModel()
        var page: ProductListData? = null
        vm.loadProducts(0, -1, { page = it }, { })
        assertTrue(FTestSupport.await { page != null })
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
        assertTrue(FTestSupport.await { FTestSupport.layOut(screen); "Plan 1" in FTestSupport.texts(screen) })
        search.pause().stop().destroy()
    }

    @Test
    fun quickMatchReturnsResults() {
        val answers = mapOf(1 to listOf(ProductQuickMatchAnswer(1, "Savings")))
        assertTrue(await(submitQuickMatch(0, 10, 1, answers)).products!!.isNotEmpty())
    }
}
