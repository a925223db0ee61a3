package app.push

import android.content.Context
import android.os.Looper
import app.network.config.ArrayListBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A new push token is registered with the notification hub (its stand-in) under the
 * current language tag, and the registration is kept so the same token is not registered again.
 */
@RunWith(RobolectricTestRunner::class)
class PushRegistrarTest {
    @Test
    fun newTokenIsRegisteredAndKept() {
        val app = RuntimeEnvironment.getApplication()
        PushRegistrar.registerFirebaseToken(app, "fcm-token-1")

        val end = System.currentTimeMillis() + 5000
        while (ArrayListBuilder.getString("firebase_token", null) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals("fcm-token-1", ArrayListBuilder.getString("firebase_token", null))
        val registrationId = ArrayListBuilder.getString("registration_id", null)
        assertFalse(registrationId.isNullOrEmpty())
        val hub = app.getSharedPreferences("notification_hub_stand_in", Context.MODE_PRIVATE)
        assertEquals(registrationId, hub.getString("__NH_REG_NAME_\$Default", null))
        assertEquals("fcm-token-1", hub.getString("__NH_PNS_HANDLE", null))
    }
}
