/*
 * Handles the broadcast that carries the chooser's picked app under EXTRA_CHOSEN_COMPONENT. It
 * maps that app's package to a short platform label. The label is wrapped in a holder and pushed
 * onto the sticky event bus, but only while something observes it.
 */
package com.soltalio.yflink.module.middleware.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.logging.Log2
import app.rx.StickyEventBus
import app.share.panel.SharePlatformHolder

class ShareBroadcastReceiver:BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // Null when the broadcast has no chosen component; the label then falls to "other".
            val clickedComponent =
                intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)

            Log2.verbose("native share panel clickedComponent is ${clickedComponent?.packageName}")

            // For example, "com.twitter.android" gives "twitter", while any unlisted package or
            // null gives "other".
            val event = when (clickedComponent?.packageName) {
                "com.facebook.katana" -> {
                    "facebook"
                }
                "com.tencent.mm" -> {
                    "wechat"
                }
                "com.sina.weibo" -> {
                    "weibo"
                }
                "com.twitter.android" -> {
                    "twitter"
                }
                else -> {
                    "other"
                }
            }

            val sharePlatform = SharePlatformHolder(event)
            val stickyEventBus =  StickyEventBus.getInstance()
            // With no observers the event is dropped, so a share made while nobody listens is not
            // recorded.
            if(stickyEventBus.getBus().hasObservers()){
                stickyEventBus.getBus().onNext(sharePlatform)
            }

        }
    }
