/*
 * Puts the URL on a Postcard under "web.url" and sets METHOD_IS_GET to false.
 */
package app.account.support

import com.alibaba.android.arouter.facade.Postcard

class WebUrlRouteAction(private val url: String) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withBoolean("METHOD_IS_GET", false)
        postcard.withString("web.url", url)
    }
}
