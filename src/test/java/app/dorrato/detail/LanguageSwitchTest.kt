/*
 * Opens screens through their ARouter paths, picks Traditional and then Simplified Chinese in the
 * settings dialog, and checks the labels shown in each language. start, open and assertShows share
 * one flow: resolve a route into an intent, set the activity up with Robolectric, then poll the
 * laid-out view tree for the expected text prefixes. tearDown undoes the language preference, the
 * cached locale and the JVM default, so later tests see the first language again.
 */
package app.dorrato.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dorrato.detail.MineTestSupport.await
import app.home.AppTestSupport
import app.init.BaseApplication
import app.locale.LocaleUtils2
import app.android.LocaleUtils2 as ConfigLocales
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** Settings > Language: after Traditional, then Simplified Chinese, the main screen behind Settings, and the Mine tab, Settings and the home tab the app opens next read in it. */
@RunWith(RobolectricTestRunner::class)
class LanguageSwitchTest {
    private lateinit var signedIn: SignedInBackend
    /**
     * Read when the test instance is created, before any language is picked, so that tearDown can
     * restore the JVM default.
     */
    private val jvmLocale = Locale.getDefault()
    private lateinit var appLocale: Locale

    @Before
    fun setUp() {
        appLocale = ConfigLocales.currentLocale(RuntimeEnvironment.getApplication())
        signedIn = SignedInBackend()
        // ARouter has to be initialised before start can build and complete postcards.
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        signedIn.stop()
        // commit writes synchronously, so the preference is already gone when the next test reads
        // it.
        BaseApplication.getPlainPrefs().edit().remove("customLanguage").commit()
        LocaleUtils2.currentLocale = null
        // the application's resources go back to its first language, as view models built later in this JVM may hold it
        LocaleUtils2.applyLocale(appLocale)
        Locale.setDefault(jvmLocale)
    }

    private fun <T : Activity> open(type: Class<T>, path: String, tab: Int? = null): T = start(type, path, tab).get()

    private fun <T : Activity> start(type: Class<T>, path: String, tab: Int? = null): ActivityController<T> {
        // The optional tab index travels as the tab_index extra. completion fills in the
        // destination class that the intent is built from.
        val postcard = ARouter.getInstance().build(path).apply { tab?.let { withInt("tab_index", it) } }
        LogisticsCenter.completion(postcard)
        val intent = Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Polls until every expected text is the start of some shown text, so a label followed by more
     * text still matches. If the wait runs out, the final assertion names both lists.
     */
    private fun assertShows(root: View, vararg texts: String, scroll: RecyclerView? = null) {
        var shown = emptyList<String>()
        await {
            // Scrolling to the last item makes the list bind its later rows, which hold texts that
            // the home tab checks look for.
            scroll?.let { it.adapter?.itemCount?.takeIf { n -> n > 0 }?.let { n -> it.scrollToPosition(n - 1) } }
            AppTestSupport.layOut(root)
            shown = AppTestSupport.texts(root)
            texts.all { text -> shown.any { it.startsWith(text) } }
        }
        assertTrue("${texts.toList()} among $shown", texts.all { text -> shown.any { it.startsWith(text) } })
    }

    private fun pickLanguage(row: String, language: String) {
        val settings = open(SettingsActivity::class.java, "/mine/SettingActivity")
        MineTestSupport.tap(settings.window.decorView, row)
        MineTestSupport.tap(ShadowDialog.getLatestDialog().window!!.decorView, language)
        // This holds only if picking a language closes the settings screen.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun chineseChosenInSettingsShowsOnTheMineTabSettingsAndHomeTab() {
        val app = RuntimeEnvironment.getApplication()
        // The controller is kept so that this same main screen can be checked after the language
        // changes behind it.
        val behind = start(MainActivity::class.java, "/soltalio/MainActivity", 3)
        pickLanguage(app.getString(R.string.resources_text_language_selection), app.getString(R.string.resources_text_traditional_chinese))
        // the main screen behind Settings is built again in the new language
        shadowOf(Looper.getMainLooper()).idle()
        assertShows(behind.get().window.decorView, "首頁", "產品", "訊息", "我的")
        val mine = open(MainActivity::class.java, "/soltalio/MainActivity", 3)
        assertShows(mine.window.decorView, "首頁", "產品", "訊息", "我的")
        assertShows(mine.findViewById(R.id.mine_root_recycler_view), "我的保單")
        assertShows(open(SettingsActivity::class.java, "/mine/SettingActivity").window.decorView, "設定", "語言", "清除快取", "登出")
        val home = open(MainActivity::class.java, "/soltalio/MainActivity", 0)
        // The home list is searched and scrolled at once, so rows below the first screenful are
        // bound before matching.
        assertShows(home.findViewById(R.id.rv_home_tab), "更多", "投保年齡：", scroll = home.findViewById(R.id.rv_home_tab))

        // The row and option labels are now in Traditional Chinese, so they are passed as literal
        // text.
        pickLanguage("語言", "簡體中文")
        val mineSimplified = open(MainActivity::class.java, "/soltalio/MainActivity", 3)
        assertShows(mineSimplified.window.decorView, "首页", "产品", "消息")
        assertShows(mineSimplified.findViewById(R.id.mine_root_recycler_view), "我的保单")
        assertShows(open(SettingsActivity::class.java, "/mine/SettingActivity").window.decorView, "设置", "语言", "清除缓存", "退出登录")
        val homeSimplified = open(MainActivity::class.java, "/soltalio/MainActivity", 0)
        assertShows(homeSimplified.findViewById(R.id.rv_home_tab), "更多", "投保年龄：", scroll = homeSimplified.findViewById(R.id.rv_home_tab))
    }
}
