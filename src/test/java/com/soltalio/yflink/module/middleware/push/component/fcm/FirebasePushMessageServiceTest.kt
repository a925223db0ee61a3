/*
 * Builds the FCM messaging service under Robolectric and hands it a data-only RemoteMessage whose
 * Bundle holds a title, a description and a JSON custom_content string. It then reads what the
 * shadowed NotificationManager recorded. The test passes only if that one message posted exactly
 * one notification, with the title as its EXTRA_TITLE and the description as its EXTRA_TEXT.
 */
package com.soltalio.yflink.module.middleware.push.component.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A data push with a title and a text is shown as a notification that carries its payload. */
@RunWith(RobolectricTestRunner::class)
class FirebasePushMessageServiceTest {
    @Test
    fun dataPushShowsANotification() {
        // create() runs the service's onCreate, so it is set up before onMessageReceived is called
        // on it.
        val service = Robolectric.buildService(FirebasePushMessageService::class.java).create().get()
        val data = Bundle().apply {
            putString("title", "Policy renewal")
            putString("description", "Your premium is due next week")
            putString("custom_content", """{"type":"1","content":{"page":"0","param":{"url":"https://news.example.test/n/1"}}}""")
        }

        service.onMessageReceived(RemoteMessage(data))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        // Exactly one: a message that posted two notifications would fail here before the extras
        // are read.
        assertEquals(1, shown.size)
        assertEquals("Policy renewal", shown[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Your premium is due next week", shown[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
