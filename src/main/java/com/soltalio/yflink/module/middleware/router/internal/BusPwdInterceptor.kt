/*
 * Gates router navigation behind a personal passcode check whenever the postcard's extras carry a
 * true flag. process reads the flag and builds a fresh verifier, then posts the check to the main
 * thread, so it returns before any callback fires. The check either continues at once or runs the
 * verifier against the top activity. Of the verifier's five outcomes, only the first continues
 * navigation, and the other four interrupt it with distinct messages.
 */
package com.soltalio.yflink.module.middleware.router.internal

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import app.android.MainThread
import app.lifecycle.ActivityTracker
import app.passcode.verify.PasscodeVerifier

@Interceptor(name = "bus_pwd_interceptor", priority = 2)
class BusPwdInterceptor : IInterceptor {
    companion object {
        /**
         * Extras key for the boolean flag; when the key is missing the flag reads as false and
         * navigation goes ahead with no check.
         */
        private const val NEED_BUS_PWD = "need_bus_pwd"

        // Callbacks in order: verified, failed, locked, forgot passcode, passcode info failed.
        private fun checkBusPasscode(
            needBusPwd: Boolean,
            callback: InterceptorCallback,
            postcard: Postcard,
            pwdVerifier: PasscodeVerifier
        ) {
            if (needBusPwd) {
                // The verifier needs a live activity to show its prompt, so the current top
                // activity is looked up here.
                val top = ActivityTracker.getInstance().topActivity()
                // With no top activity the route is interrupted, and the let below is skipped, so
                // the callback is not reached a second time.
                if (top == null) callback.onInterrupt(Throwable("no top activity to verify personal passcode"))
                top?.let {
                    pwdVerifier.verifyPasscode(it,
                        {
                            callback.onContinue(postcard)
                        },
                        {
                            callback.onInterrupt(Throwable("verify personal passcode failed"))
                        },
                        {
                            callback.onInterrupt(Throwable("verify personal passcode locked"))
                        },
                        {
                            callback.onInterrupt(Throwable("verify personal passcode, forget passcode"))
                        },
                        {
                            callback.onInterrupt(Throwable("get personal passcode info failed"))
                        }
                    )
                }
            } else {
                callback.onContinue(postcard)
            }
        }
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        val needBusPwd = postcard.extras.getBoolean(NEED_BUS_PWD, false)
        // A new verifier is made for each navigation, so no verifier state is shared between
        // routes.
        val pwdVerifier = PasscodeVerifier()
        // Looking up and using the top activity is done on the main thread.
        MainThread.runOnMain { checkBusPasscode(needBusPwd, callback, postcard, pwdVerifier) }
    }

    override fun init(context: Context) {
    }
}
