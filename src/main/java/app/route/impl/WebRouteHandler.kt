/*
 * Opens /middleware/JockeyActivity on the url query value combined with LocaleUtils2's language
 * parameters, leaving the RouteParams flags at their defaults, or returns null when ARouter has no
 * such route.
 */
package app.route.impl

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.launcher.ARouter
import app.locale.LocaleUtils2
import app.logging.Log2
import router.interceptor.RouteParams
import app.route.handler.MapRouteHandler
import app.util.DateFormatter
import com.alibaba.android.arouter.core.LogisticsCenter

class WebRouteHandler: MapRouteHandler {

    override fun resolve(context: Context, paramMap: Map<String, String>): RouteParams? {
        val postcard = ARouter.getInstance().build("/middleware/JockeyActivity")
        // For a plain http(s) link, Router encoded it into url and Uri.getQueryParameter decoded
        // it back, so the original link reaches appendQueryParams here.
        postcard.withString("web.url", DateFormatter.appendQueryParams(paramMap["url"], LocaleUtils2.getLanguageParams()))
        return try {
            LogisticsCenter.completion(postcard)
            val intent = Intent(context, postcard.destination)
            intent.putExtras(postcard.extras)
            RouteParams(intents = *arrayOf(intent))
        } catch (e: NoRouteFoundException) {
            // 找不到
            Log2.info("web path route parse failed, e = $e")
            null
        }
    }
}
