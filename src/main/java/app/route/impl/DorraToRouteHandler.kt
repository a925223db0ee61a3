/*
 * Builds an Intent for the /mine/DorraToActivity route that is gated by login and the business
 * password. It translates the "tab" map entry into a screen tab index.
 */
package app.route.impl

import android.content.Context
import android.content.Intent
import app.logging.Log2
import router.interceptor.RouteParams
import app.route.handler.MapRouteHandler
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.core.LogisticsCenter

class DorraToRouteHandler : MapRouteHandler {
    /**
     * Incoming tab numbers are reordered rather than passed through. For example, tab "3" gives
     * tab_index 1 and tab "1" gives 2, while an unknown or missing tab adds no extra.
     */
    private val tabIndexes = mapOf(
        "0" to 0,
        "1" to 2,
        "2" to 3,
        "3" to 1
    )

    override fun resolve(context: Context, paramMap: Map<String, String>): RouteParams? {
        val postcard = ARouter.getInstance().build("/mine/DorraToActivity")
        val tabIndex = tabIndexes[paramMap["tab"]]
        if (tabIndex != null) {
            postcard.withInt("tab_index", tabIndex)
        }
        // An unregistered route is logged and reported as null rather than thrown to the caller.
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            Log2.info("consultant service path route parse failed, e = $e")
            return null
        }
        val intent = Intent(context, postcard.destination)
        intent.putExtras(postcard.extras)
        return RouteParams(true, true, *arrayOf(intent))
    }
}
