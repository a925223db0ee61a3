/*
 * Declares how a parameter of type T resolves into nullable RouteParams.
 */
package app.route.handler

import android.content.Context
import router.interceptor.RouteParams

interface RouteHandler<T> {
    fun resolve(context: Context, params: T): RouteParams?
}
