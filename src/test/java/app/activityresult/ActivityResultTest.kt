package app.activityresult

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.home.FTestSupport
import app.network.config.ArrayListBuilder
import backend.stub.BackendStub
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.controller.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A6: the splash screen asks the terms page for a result and goes on once the result comes back. */
@RunWith(RobolectricTestRunner::class)
class ActivityResultTest {
    private var backend: BackendStub? = null

    @Before
    fun setUp() = FTestSupport.freshInstall()

    @After
    fun tearDown() {
        backend?.stop()
    }

    @Test
    fun acceptingTheTermsReturnsToSplashWhichOpensMain() {
        backend = FTestSupport.startBackend()
        ArrayListBuilder.putPreferenceValue("skip_guide_page", true)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val terms = nextScreen(splash)
        assertEquals("com.soltalio.yflink.module.account.controller.TCAgreementActivity", terms.component!!.className)

        shadowOf(splash).receiveResult(terms, Activity.RESULT_OK, null)

        assertEquals(MainActivity::class.java.name, nextScreen(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }

    /** Runs the main looper until the activity starts another screen of the app (8 s at most). */
    private fun nextScreen(activity: Activity): Intent {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no screen started")
    }
}
