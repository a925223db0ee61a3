/*
 * Tests the settings screen's cache row and clearing, picking a language, and the direct promotion
 * switch with its change records. Each test gets its own SignedInBackend, created in setUp and
 * stopped in tearDown. setUp and tearDown also reset state that would otherwise carry over between
 * tests in the same JVM: the passcode lock settings, the customLanguage preference and
 * LocaleUtils2.currentLocale. The tests open screens through ARouter postcards or Robolectric
 * activity controllers, and poll with await until asynchronous replies and toasts arrive.
 */
package app.dorrato.detail

import app.account.session.AccountSessionManager
import app.dorrato.detail.MineTestSupport.await
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import app.divider.LoadMoreWrapper
import android.view.View
import android.widget.TextView
import app.account.session.AccountTestSupport
import app.account.session.PasscodeManager
import app.home.AppTestSupport
import app.init.BaseApplication
import app.locale.LocaleUtils2
import app.android.LocaleUtils2 as ConfigLocales
import app.mine.settings.actions.DirectPromotionRouteInit
import app.network.config.ArrayListBuilder
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.library.resources.widget.SwitchButton
import com.soltalio.yflink.module.mine.controller.settings.DirectPromotionHistoryActivity
import com.soltalio.yflink.module.mine.controller.settings.DirectPromotionRightActivity
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import com.soltalio.yflink.R
import com.soltalio.yflink.module.account.controller.SignedInBackend
import mine.settings.items.SettingItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** G20 settings (the cache row and clearing it) and G21 direct promotion (the switch changed at the server, and the change records). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Assigned in setUp before each test. The test methods use its backend's request log and stop
     * the backend to make calls fail.
     */
    private lateinit var signedIn: SignedInBackend

    @Before
    fun setUp() {
        signedIn = SignedInBackend()
        // Router setup that the postcards built in the tests depend on.
        ARouter.init(RuntimeEnvironment.getApplication())
        // a trade session an earlier test opened in this JVM is closed, as a logout closes it
        PasscodeManager.getInstance().resetLockSettings()
    }

    @After
    fun tearDown() {
        signedIn.stop()
        // the language picked in a test goes back to the system's, as on a fresh install
        BaseApplication.getPlainPrefs().edit().remove("customLanguage").commit()
        LocaleUtils2.currentLocale = null
    }

    @Test
    fun clearingTheCacheEmptiesItAndTheRowShowsTheSize() {
        val app = RuntimeEnvironment.getApplication()
        // 2 MiB of zeros under cacheDir/img, so the size row has something to report.
        File(app.cacheDir, "img").apply { mkdirs() }.resolve("a.bin").writeBytes(ByteArray(2 * 1024 * 1024))
        val vm = SettingViewModel(app)
        // The cache row's rightText is a size with an MB suffix. The test strips the suffix and
        // parses the number, and only asks for at least 2.0 because other cache files may add to
        // the total.
        val before = vm.createSettingItem(R.string.resources_text_clean_up_cache) {} as SettingItem
        assertTrue(before.rightText.endsWith("MB") && before.rightText.removeSuffix("MB").toDouble() >= 2.0)

        // After clearing, the row must read exactly 0.0MB, so anything left in the cache has to
        // round to zero, not only the img file.
        assertTrue(SettingViewModel.clearCacheDirectory(app))
        assertFalse(File(app.cacheDir, "img/a.bin").exists())
        val after = vm.createSettingItem(R.string.resources_text_clean_up_cache) {} as SettingItem
        assertEquals("0.0MB", after.rightText)
    }

    @Test
    fun pickingAnotherLanguageSwitchesTheAppsLocaleAndClosesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Taps the language row, then the Simplified Chinese entry in the dialog that opens.
        MineTestSupport.tap(settings.window.decorView, app.getString(R.string.resources_text_language_selection))
        MineTestSupport.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.resources_text_simplified_chinese))

        // The choice is stored as "simplified", and both LocaleUtils2.currentLocale and the app's
        // configuration switch to ZH_HANS_CN.
        assertEquals("simplified", BaseApplication.getPlainPrefs().getString("customLanguage", null))
        assertEquals(ConfigLocales.ZH_HANS_CN, LocaleUtils2.currentLocale)
        assertEquals(ConfigLocales.ZH_HANS_CN, ConfigLocales.currentLocale(app))
        assertTrue("the screen closes to be opened again in the new language", settings.isFinishing)
    }

    @Test
    fun directPromotionSwitchedOnAfterTheSecurityPasswordReachesTheServerAndItsChangeIsListed() {
        val app = RuntimeEnvironment.getApplication()
        // the settings row read "agreed" (optout 0) from the user's personal info
        ArrayListBuilder.put("Account_USER_DIRECT_PROMOTION_RIGHT_" + AccountSessionManager.getInstance().getUserId(), 0)
        val postcard = ARouter.getInstance().build("/mine/DirectPromotionRightActivity")
        // DirectPromotionRouteInit works on the postcard before completion fills in its
        // destination and extras.
        DirectPromotionRouteInit(postcard)
        LogisticsCenter.completion(postcard)
        val intent = Intent(app, postcard.destination).putExtras(postcard.extras)
        val activity = Robolectric.buildActivity(DirectPromotionRightActivity::class.java, intent).setup().get()
        val switch = activity.findViewById<SwitchButton>(R.id.swb_direct_promotion)
        assertFalse(switch.isChecked)
        // the security password is verified, as the settings row's route (need_bus_pwd) asks for it
        AccountTestSupport.enterSecurityPassword(activity)

        // switching on opts out: the confirmation names closing, and the change goes out as optout 1
        switch.performClick()
        // Waits for the confirmation dialog that carries the close text, then confirms it with its
        // rtv_right view.
        AccountTestSupport.awaitDialog(app.getString(R.string.resources_text_confirm_direct_promotion_close))
            .findViewById<View>(R.id.rtv_right).performClick()
        // Once confirmed, a toast shows, the switch is on, and the backend has logged the change
        // POST for client C10001.
        assertTrue(await { ShadowToast.getLatestToast() != null })
        assertEquals(app.getString(R.string.resources_text_direct_promotion_close), (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertTrue(switch.isChecked)
        assertTrue(signedIn.backend.requestLog.contains("POST /v1/mma/connect/clients/C10001/directmarketingauth/change"))

        // the change records list the new change (opted out) before the earlier one
        AppTestSupport.viewWithText(activity.window.decorView, app.getString(R.string.resources_text_change_record))!!.performClick()
        // The intent that the change-record tap started is used to build the history screen.
        val next = SignedInBackend.awaitStartedActivity(activity)!!
        val history = Robolectric.buildActivity(DirectPromotionHistoryActivity::class.java, next).setup().get()
        val list = history.findViewById<View>(R.id.rv_direct_promotion_history)
        // Waits until the list has loaded and shows the date that the backend's records carry.
        assertTrue(await { AppTestSupport.layOut(list); AppTestSupport.texts(list).contains("2026-11-01") })
        val rows = AppTestSupport.texts(list)
        // Only rows ending in "direct marketing" are compared. The disagree row comes before the
        // agree row, so the newest change is listed first.
        assertEquals(listOf(app.getString(R.string.resources_text_disagree_direct_promotion),
            app.getString(R.string.resources_text_agree_direct_promotion)),
            rows.filter { it.endsWith("direct marketing") })
        assertTrue(rows.contains("2026-11-01"))
    }

    @Test
    fun aChangeRecordsRefreshThatCannotReachTheServerSaysSo() {
        val app = RuntimeEnvironment.getApplication()
        val postcard = ARouter.getInstance().build("/mine/DirectPromotionHistoryActivity")
        LogisticsCenter.completion(postcard)
        val history = Robolectric.buildActivity(DirectPromotionHistoryActivity::class.java,
            Intent(app, postcard.destination).putExtras(postcard.extras)).setup().get()
        val root = history.window.decorView
        val list = history.findViewById<View>(R.id.rv_direct_promotion_history)
        assertTrue(await { AppTestSupport.layOut(root); AppTestSupport.texts(list).contains("2026-11-01") })

        // Stopped after the first load, so the pull-down refresh below cannot reach the server.
        signedIn.backend.stop()
        // the user pulls the list down and lets go
        val x = 540f
        // A point a quarter of the way down the list, moved into root coordinates by adding each
        // ancestor's top. x is 540, the middle of the 1080-wide layout.
        var y = list.height / 4f
        var inner: View = list
        while (inner !== root) { y += inner.top; inner = inner.parent as View }
        val time = SystemClock.uptimeMillis()
        // One DOWN, ten MOVEs in 60px steps to 600px, then UP, all with one timestamp. This is a
        // pull long enough to start the refresh asserted below.
        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f) + (1..10).map { MotionEvent.ACTION_MOVE to it * 60f } + (MotionEvent.ACTION_UP to 600f)) {
            val event = MotionEvent.obtain(time, time, action, x, y + dy, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        val srl = history.findViewById<SwipeRefreshLayout>(R.id.srl_direct_promotion_history)
        assertTrue(srl.isRefreshing)
        // Robolectric draws no frames: the spinner's settle animation ends here, as its last drawn frame ends it
        val spinner = (0 until srl.childCount).map { srl.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        assertTrue(await { ShadowToast.getLatestToast() != null })
        assertEquals(app.getString(R.string.resources_text_network_exception_and_retry), (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertFalse(srl.isRefreshing)

        // the next page, asked for by the footer's load-more control, fails too: the footer offers it again
        val footer = ((list as RecyclerView).adapter as LoadMoreWrapper).footer
        footer.findViewById<View>(R.id.tv_retry).performClick()
        assertTrue(await { footer.displayedChild != 0 })
        assertEquals(R.id.tv_retry, footer.currentView.id)
    }
}
