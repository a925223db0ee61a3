/*
 * Handles a notification-click broadcast by opening the push landing page with the notification's
 * "custom_info" string. If the activity tracker reports a keep-alive activity, it navigates
 * straight to PushTransparentActivity via TaskRouter. Otherwise it builds a fresh task:
 * MainActivity at the bottom and the transparent page on top. Both are started together, so
 * leaving the landing page returns to the main screen.
 */
package com.soltalio.yflink.module.middleware.push.component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import k.r.b.e.d.r.route.PushTransparentAction
import app.route.hooks.TaskRouter
import com.alibaba.android.arouter.core.LogisticsCenter
import app.lifecycle.ActivityTracker
import app.logging.Log2

class PushNotificationClickReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log2.verbose("push: notification clicked")
        // Ignores null arguments and any broadcast with a different action.
        if(context == null || intent == null || intent.action != "com.soltalio.yflink.module.middleware.push.action.notification.CLICK") {
            return
        }
        val customStr = intent.getStringExtra("custom_info")
        // Without custom info there is nothing to hand to the landing page, so the click does
        // nothing.
        if(customStr != null) {
            // The log messages treat a keep-alive activity as the sign that the app is already
            // running.
            if(ActivityTracker.getInstance().hasKeepAliveActivity) {
                Log2.verbose("push: notification click handle, application started")
                TaskRouter.navigateWithContext(
                    context = context,
                    path = "/middleware/PushTransparentActivity",
                    block = PushTransparentAction(customStr),
                )
            } else {
                Log2.verbose("push: notification click handle, application not start")
                //未启动app，然后打开此页面
                TaskRouter.run {
                    val mainActivityPostCard = buildPostcardWithDefaults("/soltalio/MainActivity")
                    val transparentPostCard = buildPostcardWithDefaults("/middleware/PushTransparentActivity")
                    transparentPostCard.withSerializable(
                        "push_transparent_content", customStr)
                    // completion resolves each route path to its destination class, which the
                    // Intents below need, and fills in the postcard extras.
                    LogisticsCenter.completion(mainActivityPostCard)
                    LogisticsCenter.completion(transparentPostCard)
                    // Order matters: the first Intent becomes the task's root and the last one
                    // ends up on top.
                    val intents = arrayOf(
                        Intent(context, mainActivityPostCard.destination).apply {
                            // 主页面清空任务，避免打开其它页面
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            // A receiver's context is not an Activity, so NEW_TASK is needed to
                            // launch. CLEAR_TASK takes effect only together with it.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        },
                        Intent(context, transparentPostCard.destination).apply {
                            // Carries the custom string set under "push_transparent_content" into
                            // the landing activity.
                            putExtras(transparentPostCard.extras)
                        }
                    )
                    ContextCompat.startActivities(context, intents)
                }
            }
        }
    }
}
