/*
 * Builds an Intent for the web dispatch screen from the url, method, title and flag entries. A
 * single need_intercept flag decides both the login gate and the business password gate.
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

class WebDispatchRouteHandler : MapRouteHandler {
    override fun resolve(context: Context, paramMap: Map<String, String>): RouteParams? {
        val postcard: Postcard = ARouter.getInstance().build("/middleware/MassMutualWebDispatchActivity")

        val web_url = paramMap["url"]
        val method = paramMap["method"]
        val need_intercept = paramMap["need_intercept"] == "true"
        // Any value other than exactly "POST" is treated as GET, including a missing method or
        // lowercase "post".
        val method_is_get = method != "POST" // 目前只兼容post和get
        // The share button is shown only for the exact string "true".
        val show_share_button = paramMap["canShare"] == "true"
        val custom_title = paramMap["title"]

        postcard.withBoolean("METHOD_IS_GET", method_is_get)
        postcard.withString("web.url", web_url)
        postcard.withBoolean("show_share_button", show_share_button)
        postcard.withString("title", custom_title)

        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            Log2.info("main page path route parse failed, e = $e")
            return null
        }
        val intent = Intent(context, postcard.destination)
        intent.putExtras(postcard.extras)
        // need_intercept is true only for the exact string "true", so a missing entry leaves both
        // gates off.
        return RouteParams(
            needLogin = need_intercept,
            needBusPassword = need_intercept,
            intents = *arrayOf(intent)
        )
    }
}
