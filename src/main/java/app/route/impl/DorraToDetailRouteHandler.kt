/*
 * Builds an Intent for the detail route that is gated by login and the business password. It
 * forwards the "dorraToId" and "policy_number" map entries as string extras.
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

class DorraToDetailRouteHandler : MapRouteHandler {
    override fun resolve(context: Context, paramMap: Map<String, String>): RouteParams? {
        val postcard = ARouter.getInstance().build("/mine/DorraToDetailActivity")
        val dorraToId: String? = paramMap["dorraToId"]
        val policyNumber: String? = paramMap["policy_number"]
        // Writes straight into the postcard's extras bundle. A missing map entry is stored as a
        // null string under its key rather than left out.
        postcard.extras.putString("dorraToId", dorraToId)
        postcard.extras.putString("policy_number", policyNumber)
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            Log2.info("consultant service detail path route parse failed, e = $e")
            return null
        }
        // Extras are copied onto the Intent after completion so that the target receives both
        // strings.
        val intent = Intent(context, postcard.destination)
        intent.putExtras(postcard.extras)
        return RouteParams(true, true, *arrayOf(intent))
    }
}
