/*
 * Tests HomeTabViewModel and InsuranceLectureViewModel against a BackendStub on the app's server
 * port. Each test starts from a fresh install in setUp. Only the tests that need the backend start
 * it, and tearDown stops it if it was started. The tests wait on the view models' LiveData, or on
 * the reported error, with AppTestSupport.await.
 */
package app.home

import app.home.model.NewsBriefAreaModel
import app.home.model.ProductListModel
import app.home.model.TopBannerAreaModel
import app.network.response.EmptyResponseException
import backend.stub.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home feed and the lectures, built from the backend stand-in's replies. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    /**
     * Nullable, so the test without a backend leaves it null and tearDown skips it.
     */
    private var backend: BackendStub? = null

    @Before
    fun setUp() = AppTestSupport.freshInstall()

    @After
    fun tearDown() {
        backend?.stop()
    }

    @Test
    fun homeFeedShowsBannersNewsAndProducts() {
        backend = AppTestSupport.startBackend()
        val vm = HomeTabViewModel()
        var error: Throwable? = null
        vm.loadHomeTab { error = it }
        // Ends on data or on an error, whichever comes first. If only an error arrives, value!!
        // below fails the test.
        assertTrue(AppTestSupport.await { vm.homeTabLiveData.value != null || error != null })
        // single() below fails if a section is missing or appears twice.
        val items = vm.homeTabLiveData.value!!.buildDisplayItems()
        val banners = items.filterIsInstance<TopBannerAreaModel>().single().topBannerItemModels
        assertEquals("Welcome", banners.first().bannerTitle)
        val news = items.filterIsInstance<NewsBriefAreaModel>().single().newsBriefAreaItemModels
        assertEquals("News 1", news.first().newsTitle)
        assertTrue(items.filterIsInstance<ProductListModel>().single().productItemModels.isNotEmpty())
    }

    @Test
    fun homeFeedFailsWhenEverySourceFails() {
        // no backend: every section fails, so the page shows its failed layout
        val vm = HomeTabViewModel()
        var error: Throwable? = null
        vm.loadHomeTab { error = it }
        // With no server listening, the reported error must be an EmptyResponseException.
        assertTrue(AppTestSupport.await { error != null })
        assertTrue(error is EmptyResponseException)
    }

    @Test
    fun lecturesPageThroughTheServer() {
        backend = AppTestSupport.startBackend()
        val vm = InsuranceLectureViewModel()
        InsuranceLectureRefreshHandler(vm).let { handler ->
            vm.fetchInsuranceLectures(handler) { }
        }
        assertTrue(AppTestSupport.await { vm.lectureLiveData.value != null })
        assertEquals("Lecture 1", vm.lectureLiveData.value!!.insuranceLectureItemList.first().title)
        // After the first page loads, pageOffset has moved past zero.
        assertTrue(vm.pageOffset > 0)
    }
}
