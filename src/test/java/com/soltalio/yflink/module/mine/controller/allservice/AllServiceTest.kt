/*
 * Opens the all-services screen from its route against a signed-in backend. It then polls until
 * the list shows the expected group texts and the backend has logged a request ending in
 * /functions. A fresh SignedInBackend is started before each test and stopped after it. ARouter is
 * initialised each time so its route tables exist before build() is called.
 */
package com.soltalio.yflink.module.mine.controller.allservice

import android.content.Intent
import android.view.View
import app.dorrato.detail.MineTestSupport.await
import app.home.AppTestSupport
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** G2: all services, opened by its route: the service groups of the user's service config. */
@RunWith(RobolectricTestRunner::class)
class AllServiceTest {
    private lateinit var signedIn: SignedInBackend

    @Before
    fun setUp() {
        signedIn = SignedInBackend()
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = signedIn.stop()

    @Test
    fun theServiceGroupsAreListed() {
        val postcard = ARouter.getInstance().build(AllServiceActivity.ROUTE)
        // completion() fills the postcard's destination class and extras. The intent is built from
        // them by hand so Robolectric can create the activity directly instead of navigating
        // through ARouter.
        LogisticsCenter.completion(postcard)
        val intent = Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
        val activity = Robolectric.buildActivity(AllServiceActivity::class.java, intent).setup().get()
        val list = activity.findViewById<View>(R.id.mine_all_service_rl)
        assertTrue(await {
            // The list is laid out again on every poll before its texts are read, since its rows
            // only appear after the backend data has been bound.
            AppTestSupport.layOut(list)
            AppTestSupport.texts(list).containsAll(listOf("Policy services", "My policies"))
        })
        assertTrue(signedIn.backend.requestLog.any { it.endsWith("/functions") })
    }
}
