package router.interceptor

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A cnp:// link opens its screen; an unknown scheme is reported as a parse failure. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {
    @Test
    fun productSearchLinkOpensTheSearchScreen() {
        // Each test initialises ARouter with the application itself before routing.
        ARouter.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        Router.route(activity, 0, "cnp://productSearch")

        val started = shadowOf(activity).nextStartedActivity
        // The class name is compared as a string, so the test does not depend on importing the
        // activity class.
        assertEquals("com.soltalio.yflink.module.product.controller.productsearch.ProductSearchActivity",
            started.component!!.className)
    }

    @Test
    fun aLinkOfAnotherSchemeIsAParseFailure() {
        ARouter.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var failed = false

        Router.route(activity, 0, "ftp://productSearch", onParseError = { failed = true })

        // Checked right after route returns, so the parse-error callback must run synchronously.
        assertTrue(failed)
    }
}
