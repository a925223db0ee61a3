package app.home

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.account.session.H5PathRepository
import app.dorrato.detail.MineTestSupport
import app.storage.PlainPrefsHolder
import app.storage.SecurePrefsHolder
import backend.stub.BackendStub
import com.soltalio.yflink.R
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app fetches the H5 page manifest when it starts, so the first product opened after install opens its product page. */
@RunWith(RobolectricTestRunner::class)
class ProductPageTest {
    companion object {
        private lateinit var backend: BackendStub
        private val manifest = H5PathRepository::class.java.getDeclaredField("cachedPathData").apply { isAccessible = true }

        /** A fresh install whose server is up before the app starts (nothing an earlier test in this JVM loaded is kept). */
        @JvmStatic
        @BeforeClass
        fun startBackendBeforeTheApp() {
            PlainPrefsHolder.prefs = null
            SecurePrefsHolder.prefs = null
            manifest.set(H5PathRepository.instance, null)
            backend = AppTestSupport.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun theFirstProductOpenedFromTheHomeFeedOpensItsProductPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java, LinkCompanyScreens.route("/soltalio/MainActivity", Bundle())).setup()
        // The user reads the feed for a moment: the manifest fetched at start has arrived by then.
        assertTrue(AppTestSupport.await { manifest.get(H5PathRepository.instance) != null })
        MineTestSupport.tap(main.get().findViewById<RecyclerView>(R.id.rv_home_tab), "Plan 3")
        val page = AppTestSupport.awaitStarted { it.getStringExtra("web.url")?.contains("id=PRD003") == true }
        assertTrue(page.getStringExtra("web.url"), page.getStringExtra("web.url")!!.contains(":18480/files/h5/productDetail.html?"))
        main.pause().stop().destroy()
    }
}
