/*
 * Lets a route continue only after passcode verification succeeds. Otherwise it interrupts the
 * route with a reason message.
 */
package router.interceptor

import android.app.Activity
import app.passcode.verify.PasscodeVerifier
import java.lang.ref.WeakReference

class BusPasswordInterceptor : RouteInterceptor {

    override fun intercept(originActivity: WeakReference<Activity>, interceptorCallback: RouteInterceptorCallback) {
        // The callbacks are matched by position. The first continues the chain, and each of the
        // other four interrupts it with its own message: canceled, locked, forgotten passcode or
        // failed.
        PasscodeVerifier().verifyPasscode(
                originActivity,
                {
                    interceptorCallback.onSuccess()
                },
                {
                    interceptorCallback.onInterrupt(Throwable("bus pwd interceptor canceled"))
                },
                {
                    interceptorCallback.onInterrupt(Throwable("bus pwd interceptor locked"))
                },
                {
                    interceptorCallback.onInterrupt(Throwable("verify personal passcode, forget passcode"))
                },
                {
                    interceptorCallback.onInterrupt(Throwable("bus pwd interceptor failed"))
                }
        )
    }
}
