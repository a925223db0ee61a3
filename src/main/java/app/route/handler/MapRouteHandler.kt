/*
 * Declares how a string-keyed parameter map resolves into nullable RouteParams.
 */
package app.route.handler

import android.content.Context
import router.interceptor.RouteParams

interface MapRouteHandler {
    fun resolve(context: Context, paramMap: Map<String, String>): RouteParams?
}
