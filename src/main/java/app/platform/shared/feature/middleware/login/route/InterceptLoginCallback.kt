package app.platform.shared.feature.middleware.login.route

import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback

/**
 * Login result of a route held by the login interceptor: once the user has logged in, the held
 * route goes on to its destination.
 */
class InterceptLoginCallback(
    private val interceptorCallback: InterceptorCallback,
    private val postcard: Postcard
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        interceptorCallback.onContinue(postcard)
    }
}
