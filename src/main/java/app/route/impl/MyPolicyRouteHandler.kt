/*
 * Builds the Intent for the /mine/MyPolicyActivity route through ARouter, optionally selecting a
 * tab, and marks it as needing login and bus password; returns null when ARouter has no such
 * route.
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

class MyPolicyRouteHandler : MapRouteHandler {

    /**
     * Only tab values "0" to "2" map to a tab_index extra; any other value, or no tab, leaves it
     * unset.
     */
    @JvmField
    val tabIndexes = mapOf("0" to 0, "1" to 1, "2" to 2)

    override fun resolve(context: Context, paramMap: Map<String, String>): RouteParams? {
        val postcard = ARouter.getInstance().build("/mine/MyPolicyActivity")
        tabIndexes[paramMap["tab"]]?.let { postcard.withInt("tab_index", it) }

        return try {
            LogisticsCenter.completion(postcard)
            val intent = Intent(context, postcard.destination)
            intent.putExtras(postcard.extras)
            RouteParams(true, true, intent)
        } catch (e: NoRouteFoundException) {
            // 找不到
            Log2.info("my policy path route parse failed, e = $e")
            null
        }
    }
}
