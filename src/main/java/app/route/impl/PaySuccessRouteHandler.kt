/*
 * Checks the payment result parameters and, when all are acceptable, builds an ungated Intent for
 * the payment success screen. The Intent carries the business type, pay method and a return URL.
 * Any failure, from an unregistered route to a bad parameter, is logged and ends in the single
 * null return at the bottom.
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
import mine.account.status.PayBusinessTypes
import mine.account.status.PayMethod

class PaySuccessRouteHandler : MapRouteHandler {
    override fun resolve(context: Context, paramMap: Map<String, String>): RouteParams? {
        val postcard = ARouter.getInstance().build("/middleware/PaySuccessActivity")
        try {
            LogisticsCenter.completion(postcard)
            val payMethodName = paramMap["payMethod"]
            // A missing or non-numeric category becomes -1, so "abc" and an explicit "-1" are both
            // rejected below.
            val category = paramMap["category"]?.toIntOrNull() ?: -1
            val url = paramMap["url"]
            if (payMethodName == null || category == -1) {
                Log2.info("payment success path param error,category:$category, paymethod:$payMethodName, url:$url")
            } else {
                val payMethod: PayMethod? = PayMethod.fromCode(payMethodName)
                // Both checks must pass: the code must map to a known PayMethod, and the category
                // must be in the allowed set. Otherwise the same error log is written.
                if (payMethod == null || !PayBusinessTypes.categories.contains(category)) {
                    Log2.info("payment success path param error,category:$category, paymethod:$payMethodName, url:$url")
                } else {
                    postcard.withInt("business_type", category)
                    postcard.withSerializable("pay_method", payMethod)
                    // An absent or empty url falls back to a fixed default scheme link.
                    if (url.isNullOrEmpty()) {
                        postcard.withString("url", "cnp://dorrato")
                    } else {
                        postcard.withString("url", url)
                    }
                    val intent = Intent(context, postcard.destination)
                    intent.putExtras(postcard.extras)
                    return RouteParams(needLogin = false, needBusPassword = false, intents = *arrayOf(intent))
                }
            }
        } catch (e: NoRouteFoundException) {
            Log2.info("payment success path route parse failed, e = $e")
        }
        return null
    }
}
