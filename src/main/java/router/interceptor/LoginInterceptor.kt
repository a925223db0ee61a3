/*
 * Lets a route go on at once when a user is logged in. Otherwise it opens the login page and
 * continues only if that page reports success.
 */
package router.interceptor

import android.app.Activity
import app.account.session.AccountSessionManager
import app.route.hooks.TaskRouter
import java.lang.ref.WeakReference

class LoginInterceptor : RouteInterceptor {

    override fun intercept(
            originActivity: WeakReference<Activity>,
            interceptorCallback: RouteInterceptorCallback
    ) {
        val isLoggedIn = AccountSessionManager.getInstance().isLoggedIn()
        // Any outcome other than onSuccess, including a defined result code, ends the route.
        if (!isLoggedIn) {
            // The activity is held weakly, so it may already be gone. In that case no login page
            // can open and the route is interrupted.
            originActivity.get()?.let { activity ->
                TaskRouter.navigateActivityWithCallbacks(activity, "/account/LoginActivity",
                        onSuccess = {
                            interceptorCallback.onSuccess()
                        },
                        onCanceled = {
                            interceptorCallback.onInterrupt(Throwable("login interceptor canceled"))
                        },
                        onDefined = { resultCd, _ ->
                            interceptorCallback.onInterrupt(Throwable("login interceptor canceled，resultCode: $resultCd"))
                        })

            } ?: run {
                interceptorCallback.onInterrupt(Throwable("login interceptor,origin activity has been finished"))
            }
        } else {
            interceptorCallback.onSuccess()
        }
    }
}
