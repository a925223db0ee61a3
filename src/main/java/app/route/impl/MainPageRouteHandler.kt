/*
 * Builds an Intent for the main activity and picks its starting tab from the "name" map entry. The
 * login and password flags are left at the RouteParams defaults.
 */
package app.route.impl

import android.content.Context
import android.content.Intent
import app.logging.Log2
import router.interceptor.RouteParams
import app.route.handler.MapRouteHandler
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.core.LogisticsCenter

class MainPageRouteHandler : MapRouteHandler {
    /**
     * Keys are tab names. For example, name=message gives tab_index 2, while a missing or unknown
     * name adds no tab extra.
     */
    private val tabIndexes = mapOf(
        "homepage" to 0,
        "product" to 1,
        "message" to 2,
        "mine" to 3,
    )

    override fun resolve(context: Context, paramMap: Map<String, String>): RouteParams? {
        val postcard: Postcard = ARouter.getInstance().build("/soltalio/MainActivity")
        val tabIndex: Int? = tabIndexes[paramMap["name"]]
        if (tabIndex != null) {
            postcard.withInt("tab_index", tabIndex)
        }
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            Log2.info("main page path route parse failed, e = $e")
            return null
        }
        val intent = Intent(context, postcard.destination)
        intent.putExtras(postcard.extras)
        // Only intents is passed, so needLogin and needBusPassword keep whatever defaults
        // RouteParams declares.
        return RouteParams(
            intents = *arrayOf(intent)
        )
    }
}
