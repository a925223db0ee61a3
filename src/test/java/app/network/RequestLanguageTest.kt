package app.network

import app.dorrato.detail.MineTestSupport
import app.init.BaseApplication
import app.locale.LocaleUtils2
import com.soltalio.yflink.R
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
import org.robolectric.shadows.ShadowDialog

/** The language and region picked in Settings go with the next call (header and parameters), signed. */
@RunWith(RobolectricTestRunner::class)
class RequestLanguageTest {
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
    }

    /** Taps the Settings row, then the option in the dialog it opens (each pick closes the screen). */
    private fun pick(row: Int, option: Int) {
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        MineTestSupport.tap(settings.window.decorView, app.getString(row))
        MineTestSupport.tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(option))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun languageAndRegionPickedInSettingsGoWithTheNextCall() {
        pick(R.string.resources_text_product_region, R.string.resources_text_macao)
        pick(R.string.resources_text_language_selection, R.string.resources_text_traditional_chinese)

        // the next call (the user's profile) passes the stand-in's signature check with them
        SignedInBackend.loadProfile()
        val profile = signedIn.backend.requestDetails.last { it.startsWith("GET /v2/mma/connect/users/10001/profile") }
        assertTrue(profile, profile.endsWith("?lang=zh-HK&region=MO Accept-Language: zh-HK"))
    }
}
