/*
 * Builds an Intent for the PDF viewer route. It passes url and title through and turns two text
 * flags into booleans with opposite defaults.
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

class PdfRouteHandler : MapRouteHandler {
    override fun resolve(context: Context, paramMap: Map<String, String>): RouteParams? {
        val postcard = ARouter.getInstance().build("/middleware/YFPDFActivity")
        val url = paramMap["url"]
        val title = paramMap["title"]
        // Sharing stays on unless the value is exactly "false", so a missing entry or "FALSE" both
        // give true.
        val can_share = paramMap["canShare"] != "false"
        // Download is off unless the value is exactly "true", so a missing entry gives false.
        val down_load_enable = paramMap["downloadEnable"] == "true"
        // A missing url or title is stored as a null string extra.
        postcard.withString("pdf_url", url)
        postcard.withString("pdf_name", title)
        postcard.withBoolean("show_share_button", can_share)
        postcard.withBoolean("show_download_enable", down_load_enable)
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            Log2.info("main page path route parse failed, e = $e")
            return null
        }
        val intent = Intent(context, postcard.destination)
        intent.putExtras(postcard.extras)
        return RouteParams(
            intents = *arrayOf(intent)
        )
    }
}
