/*
 * Sets the region to Macau and the language to Traditional Chinese through the settings dialogs,
 * reloads the web links, opens the main screen on the Mine tab and touches the help banner. The
 * started intents are then followed in order: the dispatch screen carries the expected help URL,
 * it starts the web screen with the same URL, and the backend's request log shows the page was
 * fetched. tearDown clears both preferences, the cached locale and the repository's links.
 */
package app.dorrato.detail

import android.os.Bundle
import android.view.View
import app.account.session.WebLinkRepository
import app.home.AppTestSupport
import app.init.BaseApplication
import app.locale.LocaleUtils2
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.middleware.common.controller.MassMutualWebActivity
import com.soltalio.yflink.module.middleware.common.controller.MassMutualWebDispatchActivity
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** G1: the Mine tab's help banner opens the stand-in's help page (the services web link) in the chosen language and region. */
@RunWith(RobolectricTestRunner::class)
class MineHelpBannerTest {
    private lateinit var signedIn: SignedInBackend

    @Before
    fun setUp() {
        signedIn = SignedInBackend()
    }

    @After
    fun tearDown() {
        signedIn.stop()
        BaseApplication.getPlainPrefs().edit().remove("customLanguage").remove("app_region").commit()
        LocaleUtils2.currentLocale = null
        WebLinkRepository.getInstance().webLinks = null
    }

    /**
     * Takes string resource ids, so the row and option are found by their text in whichever
     * language is current.
     */
    private fun pick(row: Int, option: Int) {
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        MineTestSupport.tap(settings.window.decorView, app.getString(row))
        MineTestSupport.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(option))
    }

    @Test
    fun theHelpBannerOpensTheHelpPageInTraditionalChineseForMacau() {
        pick(R.string.resources_text_product_region, R.string.resources_text_macao)
        pick(R.string.resources_text_language_selection, R.string.resources_text_traditional_chinese)
        // the repository lives as long as the process: links an earlier test loaded are not this stand-in's
        WebLinkRepository.getInstance().webLinks = null
        // The test polls for the links rather than reading them as soon as loadWebLinks returns.
        WebLinkRepository.getInstance().loadWebLinks()
        assertTrue(MineTestSupport.await { WebLinkRepository.getInstance().webLinks != null })
        ARouter.init(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java,
            LinkCompanyScreens.route("/soltalio/MainActivity", Bundle().apply { putInt("tab_index", 3) })).setup()
        val list = main.get().findViewById<View>(R.id.mine_root_recycler_view)
        // The banner is touched only after layout gives it a height, so the touch lands on a
        // laid-out view.
        assertTrue(MineTestSupport.await { AppTestSupport.layOut(list); (list.findViewById<View>(R.id.riv_mine_guide_help)?.height ?: 0) > 0 })
        AppTestSupport.touch(list, list.findViewById(R.id.riv_mine_guide_help))

        // Built from the backend's base URL: the -tc page with region=mo, matching the two choices
        // made above.
        val page = signedIn.backend.url() + "/files/weblink/services-tc.html?region=mo"
        val dispatch = AppTestSupport.awaitStarted { it.component?.className == MassMutualWebDispatchActivity::class.java.name }
        assertEquals(page, dispatch.getStringExtra("web.url"))
        // the page opens: the stand-in serves it, and the web screen shows it
        Robolectric.buildActivity(MassMutualWebDispatchActivity::class.java, dispatch).setup()
        val web = AppTestSupport.awaitStarted { it.component?.className == MassMutualWebActivity::class.java.name }
        assertEquals(page, web.getStringExtra("web.url"))
        assertTrue(signedIn.backend.requestLog.contains("GET /files/weblink/services-tc.html"))
        // The main screen is taken through pause, stop and destroy, so it does not outlive the
        // test.
        main.pause().stop().destroy()
    }
}
