/*
 * Resolves /mine/SettingActivity to a plain Intent with no extras, leaving the RouteParams flags
 * at their defaults, or returns null if ARouter has no such route.
 */
package app.route.impl

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.launcher.ARouter
import app.logging.Log2
import router.interceptor.RouteParams
import app.route.handler.MapRouteHandler
import com.alibaba.android.arouter.core.LogisticsCenter

class SettingRouteHandler : MapRouteHandler {

    override fun resolve(context: Context, paramMap: Map<String, String>): RouteParams? {
        val postcard = ARouter.getInstance().build("/mine/SettingActivity")
        return try {
            LogisticsCenter.completion(postcard)
            // The postcard carries no parameters here, so its extras are not copied into the
            // Intent.
            val intent = Intent(context, postcard.destination)
            RouteParams(intents = *arrayOf(intent))
        } catch (e: NoRouteFoundException) {
            // 找不到
            Log2.info("setting path route parse failed, e = $e")
            null
        }
    }
}
