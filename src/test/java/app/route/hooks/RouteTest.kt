package app.route.hooks

import android.app.Activity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.os.Looper

/**
 * The route tables, registered into ARouter at init as on a phone, take a path to its
 * screen; a path with no route goes to the degrade service and opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class RouteTest {

    /** Interceptors run on ARouter's pool and the launch is posted to the main thread. */
    private fun awaitStart(activity: Activity): Intent? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).peekNextStartedActivity()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun initRouter() {
        // The application's onCreate has run ARouter.init(app); init is a no-op when repeated.
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun everyIndexIsRegisteredAndAPathResolvesToItsScreen() {
        initRouter()
        assertNotNull(ARouter.getInstance().navigation(InterceptorService::class.java))
        assertNotNull(ARouter.getInstance().navigation(DegradeService::class.java))

        val postcard = ARouter.getInstance().build("/account/LoginActivity")
        LogisticsCenter.completion(postcard)
        assertEquals("com.soltalio.yflink.module.account.controller.login.LoginActivity", postcard.destination.name)
    }

    @Test
    fun openingAPathFromAScreenStartsThatScreen() {
        initRouter()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TaskRouter.routeTo(activity, "/mine/AboutConnectActivity")
        val started = awaitStart(activity)!!
        assertEquals("com.soltalio.yflink.module.mine.controller.settings.AboutConnectActivity", started.component!!.className)
    }

    @Test
    fun aPathWithNoRouteOpensNothing() {
        initRouter()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertNull(TaskRouter.routeTo(activity, "/mine/NoSuchActivity"))
        assertNull(awaitStart(activity))
    }
}
