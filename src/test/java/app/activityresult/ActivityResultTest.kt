/*
 * Launches SplashActivity from a launcher intent with the guide page skipped, expects it to start
 * TCAgreementActivity, hands it RESULT_OK for that request, and then expects MainActivity to start
 * and the splash to finish. The Installed rule from AppTestSupport runs around the test.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent
import app.home.AppTestSupport
import app.network.config.ArrayListBuilder
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.controller.SplashActivity
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash screen asks the terms page for a result and goes on once the result comes back. */
@RunWith(RobolectricTestRunner::class)
class ActivityResultTest {
    @get:Rule val installed = AppTestSupport.Installed()

    @Test
    fun acceptingTheTermsReturnsToSplashWhichOpensMain() {
        // Set before the splash is built, so the first screen it starts is the terms page that the
        // next assertion expects.
        ArrayListBuilder.putPreferenceValue("skip_guide_page", true)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val terms = SignedInBackend.awaitStartedActivity(splash)!!
        assertEquals("com.soltalio.yflink.module.account.controller.TCAgreementActivity", terms.component!!.className)

        // Delivers RESULT_OK with no data to the splash as the answer to the request that started
        // the terms intent.
        shadowOf(splash).receiveResult(terms, Activity.RESULT_OK, null)

        assertEquals(MainActivity::class.java.name, SignedInBackend.awaitStartedActivity(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
