package app.dorrato.detail

import app.account.session.AccountSessionManager
import app.dorrato.detail.GTestSupport.await
import app.network.config.ArrayListBuilder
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
import org.robolectric.RuntimeEnvironment
import java.io.File

/** G20 settings (the cache row and clearing it) and G21 direct promotion (the switch state and the change records). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var signedIn: SignedInBackend

    @Before
    fun setUp() {
        signedIn = SignedInBackend()
    }

    @After
    fun tearDown() = signedIn.stop()

    @Test
    fun clearingTheCacheEmptiesItAndTheRowShowsTheSize() {
        val app = RuntimeEnvironment.getApplication()
        File(app.cacheDir, "img").apply { mkdirs() }.resolve("a.bin").writeBytes(ByteArray(2 * 1024 * 1024))
        val vm = SettingViewModel(app)
        val before = vm.createSettingItem(R.string.resources_text_clean_up_cache) {} as SettingItem
        assertTrue(before.rightText.endsWith("MB") && before.rightText.removeSuffix("MB").toDouble() >= 2.0)

        assertTrue(SettingViewModel.clearCacheDirectory(app))
        assertFalse(File(app.cacheDir, "img/a.bin").exists())
        val after = vm.createSettingItem(R.string.resources_text_clean_up_cache) {} as SettingItem
        assertEquals("0.0MB", after.rightText)
    }

    @Test
    fun directPromotionSwitchIsStoredAndItsChangesAreListed() {
        val submit = SubmitViewModel()
        var done = false
        // turning the switch on (nextAllow false) opts the user out: stored as 1, shown as "disagree"
        SubmitViewModel.onSubmitSuccess(submit, false, { done = true }, null)
        assertTrue(done)
        assertEquals(true, submit.submitResult.value)
        val key = "Account_USER_DIRECT_PROMOTION_RIGHT_" + AccountSessionManager.getInstance().getUserId()
        assertEquals(1, ArrayListBuilder.getInt(key, -1))

        val history = DirectPromotionHistoryViewModel()
        var error: Throwable? = null
        history.request(history::requestFirstPage) { error = it }
        assertTrue(await { history.historyData.value != null || error != null })
        val page = history.historyData.value!!
        assertTrue(page.isLoaded)
        assertEquals("2026-11-01", page.dataList.single().changeTime)
    }
}
