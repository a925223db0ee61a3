/*
 * Defines one step that may allow or stop a route.
 */
package router.interceptor

import android.app.Activity
import java.lang.ref.WeakReference

interface RouteInterceptor {

        fun intercept(originActivity: WeakReference<Activity>, interceptorCallback: RouteInterceptorCallback)
}
