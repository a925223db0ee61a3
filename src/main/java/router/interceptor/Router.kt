/*
 * Turns external route data into activity launches. A handler registered for the routeType
 * resolves the data into RouteParams. Then, if required, a login check and a business-password
 * check run in that order, and the resolved intents start only after every check succeeds. H5
 * addresses are first wrapped into a web route.
 */
package router.interceptor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import app.logging.Log2
import app.route.handler.RouteHandler
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.LinkedList

/**
 * <pre>
 *      desc   : 三方页面传参事件处理
 * </pre>
 */
object Router {

    /**
     * Only key 0 has a handler. Any other routeType finds none.
     */
    val handlers = SparseArray<RouteHandler<*>>().apply {
        put(0, app.route.dispatch.Router())
    }

    fun <T : Any> route(
            activity: Activity,
            @RouteType routeType: Int,
            data: T,
            extras: Bundle? = null,
            onParseError: ((data: T) -> Unit)? = null,
            onComplete: (() -> Unit)? = null,
            needLogin: Boolean? = null,
            needBusPassword: Boolean? = null,
            loadH5Url: Boolean = false,
            jumpInnerBrowser: Boolean = true
    ) {
        // An H5 address opens in the app's web page, or in the phone's browser when
        // jumpInnerBrowser is false.
        if (loadH5Url && data is String) {
            // The address opens in an external browser at once, with no handler, checks or
            // parse-error path.
            if (!jumpInnerBrowser) {
                onComplete?.invoke()
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data)), extras)
                return
            }
            @Suppress("UNCHECKED_CAST")
            route(activity, routeType, "cnp://web?url=${URLEncoder.encode(data, "UTF-8")}" as T, extras,
                onParseError?.let { { _: T -> it(data) } }, onComplete, needLogin, needBusPassword)
            return
        }
        // When no handler exists for routeType, the call silently does nothing: neither
        // onParseError nor onComplete runs.
        val handler = handlers[routeType] as? RouteHandler<T>
        handler?.let { handler ->
            val routeParams = handler.resolve(activity, data)
            val intents = routeParams?.intents ?: emptyArray()
            if (routeParams != null && intents.isNotEmpty()) {
                val interceptors = LinkedList<RouteInterceptor>()
                // A non-null argument overrides the handler's flag, and null defers to it. The
                // same rule applies to needBusPassword below.
                if (needLogin == null) {
                    if (routeParams.needLogin) interceptors.add(LoginInterceptor())
                } else {
                    if (needLogin) interceptors.add(LoginInterceptor())
                }
                if (needBusPassword == null) {
                    if (routeParams.needBusPassword) interceptors.add(BusPasswordInterceptor())
                } else {
                    if (needBusPassword) interceptors.add(BusPasswordInterceptor())
                }
                // The weak reference avoids keeping the activity alive during checks. If the
                // activity is gone by then, onComplete still runs but no intents start.
                val reference = WeakReference(activity)
                runInterceptors(reference, interceptors) {
                    onComplete?.invoke()
                    reference.get()?.apply {
                        startActivities(intents, extras)
                    }
                }
            } else {
                onParseError?.invoke(data)
                Log2.log("external route parse failed, data = $data")
            }
        }
    }

    /** [route] under the names the web bridge uses: the page opens with args as its options. */
    fun route(
            hostBase: Activity,
            routeType: Int,
            path: String,
            args: Bundle?,
            onArrival: () -> Unit
    ) = route(hostBase, routeType, path, args, onComplete = onArrival)

    /**
     * Consumes the list as it goes: poll removes each interceptor before it runs, and each success
     * recurses into the next one. onComplete runs only once the list is empty. An interrupt only
     * logs, so onComplete never runs.
     */
    fun runInterceptors(
            reference: WeakReference<Activity>,
            interceptors: LinkedList<RouteInterceptor>,
            onComplete: () -> Unit
    ) {
        if (interceptors.isNotEmpty()) {
            interceptors.poll().intercept(reference, object : RouteInterceptorCallback {

                override fun onSuccess() {
                    runInterceptors(reference, interceptors, onComplete)
                }

                override fun onInterrupt(throwable: Throwable) {
                    Log2.info("external route interrupted,error: $throwable")
                }
            })
        } else {
            onComplete()
        }
    }
}
