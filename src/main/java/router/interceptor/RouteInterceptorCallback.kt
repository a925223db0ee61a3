/*
 * Reports whether an interceptor lets the route go on.
 */
package router.interceptor

interface RouteInterceptorCallback {

        fun onSuccess()

        fun onInterrupt(t: Throwable)
}
