/*
 * Turns Firebase data messages into local notifications and passes refreshed tokens to
 * PushRegistrar. Each data message is read into a CardModel from its title, description and
 * custom_content JSON. The type and content.page fields then decide three things: whether a sticky
 * event is posted, whether a foreground app is routed to a transparent activity instead, and
 * whether a high-importance notification is posted. Tapping that notification sends a one-shot
 * broadcast to PushNotificationClickReceiver that carries the custom JSON as a string.
 */
package com.soltalio.yflink.module.middleware.push.component.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.logging.Log2
import app.rx.StickyEventBus
import app.lifecycle.ActivityTracker
import app.locale.JsonUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.soltalio.yflink.module.middleware.push.component.PushNotificationClickReceiver
import com.google.gson.JsonObject
import app.init.BaseApplication
import app.config.Singleton
import app.resources.drawable3.DrawableResources
import app.resources.drawable3.StringResourceIds
import app.push.PushRegistrar
import app.push.TransparentContentRoute
import insurance.home.model.CardModel
import app.route.hooks.TaskRouter

class FirebasePushMessageService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        Log2.verbose("firebase push: message received")

        // The notification payload is only logged; only data messages build a notification here.
        // isIntercepted is true only on the skip paths, and false once a notification is posted or
        // for a notification payload.
        val isIntercepted = message.notification?.let { notification ->
            Log2.log("firebase push: message notification body: ${notification.body}")

            return@let false
        } ?: run {
            Log2.log("firebase push: message data:${message.data}")

            // 获取资料
            val title = message.data["title"] ?: ""
            val description = message.data["description"] ?: ""
            // If custom_content is missing or the parser returns null, an empty JsonObject is
            // used. It has no type, so none of the type-1 branches below run and the message goes
            // straight to a plain notification.
            val customInfo = JsonUtil.parseJsonObject(message.data["custom_content"] ?: "") ?: JsonObject()
            val data = CardModel(title, description, customInfo)

            // If either field is empty, the message is dropped without a notification, and
            // returning true only triggers the intercepted log at the end.
            if (data.title.isEmpty() || data.description.isEmpty()) {
                Log2.verbose("push: title or description is empty")

                return@run true
            }

            // 要求直接跳转页面
            val pushType = JsonUtil.getString(data.customJson, "type")
            Log2.verbose("push: get push type = $pushType")

            // Page 2 or 3 under type 1 posts Singleton.Instance on the sticky bus whether or not
            // the app is in the foreground, so this runs before the foreground check below.
            if ("1" == pushType) JsonUtil.getJsonObject(data.customJson, "content")?.let { content ->
                val page = JsonUtil.getString(content, "page")

                Log2.verbose("push: get push page = $page")

                if ("3" == page || "2" == page) {
                    StickyEventBus.getInstance().post(Singleton.Instance)
                }
            }

            // 通知内容过渡
            if (ActivityTracker.getInstance().callbacks?.foreground == true && "1" == pushType) {
                JsonUtil.getJsonObject(data.customJson, "content")?.let {
                    if ("3" == JsonUtil.getString(it, "page")) {
                        // The whole CardModel is carried in the route object, so the transparent
                        // activity shows the message in place of a notification.
                        TaskRouter.navigateWithContext(
                            this,
                            "/middleware/PushTransparentActivity",
                            TransparentContentRoute(data),
                        )

                        return@run true
                    }
                }
            }

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android O. The builder below names the same literal id, so
            // the two strings must change together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = "soltalio_fcm_channel_id"
                val channelName: CharSequence = getString(StringResourceIds.resources_text_push_channel_name)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(channelId, channelName, importance)

                notificationManager.createNotificationChannel(mChannel)
            }

            // 用于点击推播通知
            val contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android S, apps targeting it must state a PendingIntent's mutability, so
                // only this branch adds FLAG_IMMUTABLE. The intent itself is the same in both
                // branches.
                PendingIntent.getBroadcast(
                    this,
                    System.currentTimeMillis().toInt(),
                    Intent("com.soltalio.yflink.module.middleware.push.action.notification.CLICK").apply {
                        // The explicit component delivers the broadcast only to
                        // PushNotificationClickReceiver, not to every receiver of this action.
                        setComponent(ComponentName(BaseApplication.instance2, PushNotificationClickReceiver::class.java))
                        putExtra("custom_info", data.customJson.toString())
                    },
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    this,
                    System.currentTimeMillis().toInt(),
                    Intent("com.soltalio.yflink.module.middleware.push.action.notification.CLICK").apply {
                        setComponent(ComponentName(BaseApplication.instance2, PushNotificationClickReceiver::class.java))
                        putExtra("custom_info", data.customJson.toString())
                    },
                    PendingIntent.FLAG_ONE_SHOT
                )
            }

            // setAutoCancel removes the notification once tapped, which matches the one-shot
            // PendingIntent above.
            val mBuilder = NotificationCompat.Builder(this, "soltalio_fcm_channel_id")
                .apply { setSmallIcon(DrawableResources.resources_ic_yflink_logo) }
                .setContentTitle(data.title)
                .setContentText(data.description)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)

            val notification: Notification = mBuilder.build()

            Log2.verbose("push: create notification")

            // The truncated clock is the notification id, so each message is posted as a separate
            // notification instead of replacing the previous one.
            notificationManager.notify(System.currentTimeMillis().toInt(), notification)

            return@run false
        }

        if (isIntercepted) {
            Log2.verbose("push: create notification intercepted")
        }
    }

    /**
     * Firebase calls this when the token changes, and the new token goes straight to PushRegistrar
     * with no local caching.
     */
    override fun onNewToken(token: String) {
        Log2.verbose("firebase token on changed, start to registration firebase token.")

        PushRegistrar.registerFirebaseToken(this, token)
    }
}
