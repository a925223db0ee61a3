/*
 * ARouter interceptor, priority 1, that gates navigation on login. A route that does not set the
 * need_to_login extra continues unchanged, and so does any route while the session is logged in.
 * Otherwise, if the route's extra flags lack the bits of 10000, the interceptor opens the login
 * flow from the top activity on the main thread and leaves resuming to InterceptLoginCallback,
 * while both failure callbacks interrupt the navigation. A route that has those bits is
 * interrupted at once.
 */
package com.soltalio.yflink.module.middleware.router.internal;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import app.account.session.AccountSessionManager;
import router.CanonicalNameException;
import app.platform.shared.feature.middleware.login.route.InterceptLoginCallback;
import app.platform.shared.feature.middleware.login.route.LoginTypes;
import app.route.hooks.TaskRouter;

import app.lifecycle.ActivityTracker;
import app.logging.Log2;
import app.android.MainThread;

import java.lang.ref.WeakReference;

import kotlin.Unit;

@Interceptor(name = "login_interceptor", priority = 1)
public class LoginInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {
    }

    @Override
    public void process(final Postcard postcard, final InterceptorCallback interceptorCallback) {
        // Read from the postcard's Bundle; a missing key counts as false.
        boolean needToLogin = postcard.getExtras().getBoolean("need_to_login", false);
        boolean isLoggedIn = AccountSessionManager.getInstance().isLoggedIn();
        if (!needToLogin || isLoggedIn) {
            interceptorCallback.onContinue(postcard);
            return;
        }
        Log2.Companion.verbose("need to login first", new Object[0]);
        // Only destinations without the 10000 extra flag start the login flow here
        if ((postcard.getExtra() & 10000) != 10000) {
            Log2.Companion.verbose("goto login for no result destination", new Object[0]);
            // The activity lookup and the navigation run on the main thread, and process returns
            // right after posting, so the callback is answered later from there.
            MainThread.INSTANCE.runOnMain(() -> {
                WeakReference<Activity> topActivity = ActivityTracker.getInstance().topActivity();
                // Either there is no tracked top activity or the weak reference has been cleared;
                // in both cases the navigation is interrupted rather than left pending.
                if (topActivity == null) {
                    interceptorCallback.onInterrupt(new Throwable("topActivity is null"));
                    return;
                }
                Activity activity = topActivity.get();
                if (activity == null) {
                    interceptorCallback.onInterrupt(new Throwable("activity is null"));
                } else {
                    // InterceptLoginCallback gets the original callback and postcard, so after a
                    // successful login it is the one that continues the navigation. The two
                    // lambdas only interrupt, and the second includes the result code.
                    TaskRouter.dispatchNavigation(activity, LoginTypes.DEFAULT, new InterceptLoginCallback(interceptorCallback, postcard), () -> {
                        interceptorCallback.onInterrupt(new Throwable("Login Intercepted for login failed"));
                        return Unit.INSTANCE;
                    }, (code, intent) -> {
                        interceptorCallback.onInterrupt(new Throwable("Login Intercepted for login failed, code = " + code));
                        return Unit.INSTANCE;
                    });
                }
            });
            return;
        }
        // Reached when every bit of decimal 10000 is set in the extra flags, for example an extra
        // of 10000 but not 16; the navigation is refused with a CanonicalNameException.
        interceptorCallback.onInterrupt(new CanonicalNameException());
    }
}
