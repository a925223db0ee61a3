/*
 * Resolves one parsed path segment, given its position, into RouteParams by matching its path
 * case-insensitively against the router's table and passing its non-empty query parameters to that
 * handler. It returns null for unmatched segments and for mainPage anywhere but first.
 */
package app.route.dispatch

import android.content.Context
import android.net.Uri
import router.interceptor.RouteParams

internal class RouteTransform(private val router: Router, private val context: Context) :
    (Int, Uri) -> RouteParams? {
    override fun invoke(index: Int, uri: Uri): RouteParams? =
        if (uri.path == "mainPage" && index != 0) {
            // mainPage 参数不是第一个，属于错误 path
            null
        } else {
            // Opaque URIs get no parameters, since Android's query accessors throw on them.
            val paramMap = if (uri.isOpaque) {
                emptyMap()
            } else {
                val transform: (String) -> Pair<String, String>? = QueryParamFilter(uri)
                uri.queryParameterNames.mapNotNull(transform).toMap()
            }
            var routeParams: RouteParams? = null
            for (path in this.router.routes.keys) {
                if (path.equals(uri.path, ignoreCase = true)) {
                    routeParams = this.router.routes[path]?.resolve(this.context, paramMap)
                }
            }
            routeParams
        }
}
