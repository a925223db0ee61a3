/*
 * Routes to a screen marked as needing login while signed out. The test then checks that only the
 * login activity starts and the target does not. Once the login reports RESULT_OK, the target
 * starts. The session manager is shared across tests in the JVM, so @Before signs out any session
 * left behind; otherwise the login step would be skipped.
 */
package com.soltalio.yflink.module.middleware.router.internal

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.account.session.AccountSessionManager
import app.account.session.AccountTestSupport
import app.route.hooks.TaskRouter
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen that needs a signed-in user sends a signed-out user to log in first; after the login it opens. */
@RunWith(RobolectricTestRunner::class)
class LoginInterceptorTest {
    @Before
    fun signedOut() {
        if (AccountSessionManager.getInstance().isLoggedIn()) AccountTestSupport.signOut()
    }

    @Test
    fun aScreenThatNeedsLoginOpensAfterTheLogin() {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TaskRouter.routeTo(home, "/mine/AboutConnectActivity", needToLogin = true)

        val login = SignedInBackend.awaitStartedActivity(home)!!
        assertEquals("com.soltalio.yflink.module.account.controller.login.LoginActivity", login.component!!.className)
        // Nothing else is queued: the target has not been opened alongside the login screen.
        assertEquals(null, shadowOf(home).peekNextStartedActivity())

        // Feeding RESULT_OK for the login intent back to the home activity is what lets the
        // routing go on to the target screen.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, Intent())
        val next = SignedInBackend.awaitStartedActivity(home)!!
        assertEquals("com.soltalio.yflink.module.mine.controller.settings.AboutConnectActivity", next.component!!.className)
    }
}
