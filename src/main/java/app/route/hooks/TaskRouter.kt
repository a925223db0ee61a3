/*
 * Routes navigation requests through ARouter: route paths, web URLs, the login screen and the
 * payment screen become postcards, which can be launched for a result with success, cancel and
 * other-code callbacks. Each entry point builds a postcard with buildPostcardFromPath,
 * buildLoginPostcard or a direct ARouter build, and lets the caller's block edit it. It then
 * either calls ARouter's navigation directly, or resolves the postcard with
 * LogisticsCenter.completion and hands it to dispatchNavigation. dispatchNavigation runs the
 * shared interceptor service unless the route is a green channel, and RouteInterceptCallback
 * resumes the launch on the main thread or, on a login interruption, opens the login screen
 * carrying the target. The alias functions at the end rename parameters and fan callbacks out to
 * these members.
 */
package app.route.hooks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.belnorex.ui.core.R.anim as AnimRes
import app.activityresult.ActivityResultHelper
import app.android.MainThread
import app.logging.Log2
import app.locale.LocaleUtils2
import app.util.DateFormatter
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import pay.select.model.PaymentOrder
import router.CanonicalNameException

/**
 * Singleton whose only shared state is interceptorService; every postcard and intent is built
 * fresh for each call.
 */
object TaskRouter {
    /**
     * Resolved once in the object's initializer through ARouter's interceptor service route, so
     * ARouter must be initialized before TaskRouter is first touched; every non-green-channel
     * launch through dispatchNavigation uses this one instance.
     */
    private val interceptorService: InterceptorService =
        ARouter.getInstance().build("/arouter/service/interceptor").navigation() as InterceptorService

    @JvmOverloads
    fun startLogin(context: Context, block: (Postcard) -> Unit = {}) {
        // navigation() without a context starts from ARouter's application context, which is why
        // the login postcard carries FLAG_ACTIVITY_NEW_TASK.
        buildLoginPostcard(context, block).navigation()
    }

    @JvmStatic
    fun getTaskProvider(path: String): IProvider {
        // Nothing is navigated here; the postcard serves only to read the path and the group
        // ARouter derived from it.
        val meta = ARouter.getInstance().build(path)
        // Strips the group prefix and checks the rest, e.g. "/pay/task/sync" with group "pay"
        // leaves "/task/sync", which passes; any other path throws IllegalArgumentException with
        // the message below.
        require(meta.path.substringAfter(meta.group).startsWith("/task/")) {
            "Illegal path, make sure you pass a correct task path, error path = ${meta.path}"
        }
        // The cast throws when navigation returns null or an object that is not an IProvider.
        return ARouter.getInstance().build(path).navigation() as IProvider
    }

    /**
     * Chooses the route by URL form: http and https URLs, and asset URLs ending in .html, open the
     * web page route with language params appended as the "web.url" extra; anything else, such as
     * "/account/LoginActivity", is built as a plain ARouter path.
     */
    private fun buildPostcardForUrl(url: String): Postcard {
        return when {
            URLUtil.isNetworkUrl(url) -> {
                val networkUrl = DateFormatter.appendQueryParams(url, LocaleUtils2.getLanguageParams())
                ARouter.getInstance().build("/middleware/JockeyActivity")
                    .withString("web.url", networkUrl)
            }
            URLUtil.isAssetUrl(url) && url.endsWith(".html") -> {
                val assetUrl = DateFormatter.appendQueryParams(url, LocaleUtils2.getLanguageParams())
                ARouter.getInstance().build("/middleware/JockeyActivity")
                    .withString("web.url", assetUrl)
            }
            else -> ARouter.getInstance().build(url)
        }
    }

    @JvmOverloads
    fun startActivityWithDefaults(
        activity: Activity,
        block: (Postcard) -> Unit = {},
        onSuccess: (Intent) -> Unit = {},
        onCanceled: () -> Unit = {},
        onDefined: (Int, Intent) -> Unit = { _, _ -> }
    ) {
        // Launches the login postcard for a result; the caller's block has already been applied
        // inside buildLoginPostcard.
        val postcard = buildLoginPostcard(activity, block)
        try {
            // completion resolves the route's destination class and type, and throws
            // NoRouteFoundException for an unknown path, which the catch turns into onCanceled.
            LogisticsCenter.completion(postcard)
            // ORs 0x2710 into the postcard's extra bits and keeps the bits already set; each call
            // into dispatchNavigation is preceded by this step.
            postcard.setExtra(postcard.extra or 0x2710)
            dispatchNavigation(
                activity,
                postcard,
                onSuccess,
                onCanceled,
                onDefined
            )
        } catch (e: NoRouteFoundException) {
            Log2.info("route failed, e = ${e}")
            // A missing route is reported as a cancel, so the caller still gets a callback.
            onCanceled()
        }
    }

    fun buildLoginPostcard(
        context: Context,
        block: (Postcard) -> Unit
    ): Postcard {
        // The login postcard gets a slide-in-from-bottom and slide-out-to-top animation,
        // FLAG_ACTIVITY_NEW_TASK, and both login flags false; block runs last, so it can add
        // extras or replace the options and flags.
        return buildPostcardFromPath("/account/LoginActivity")
            .withOptionsCompat(
                ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    AnimRes.resources_anim_slide_in_bottom,
                    AnimRes.resources_anim_slide_out_top
                )
            )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .apply(block)
    }

    /**
     * 跳转到支付
     *
     * @param activity [Activity]
     * @param payInfo [PaymentOrder]
     * @param onCanceled called when the payment screen is canceled
     * @param onDefined receives the result code and data of the payment screen
     */
    fun startPayActivity(
        activity: Activity,
        payInfo: PaymentOrder,
        onCanceled: () -> Unit,
        onDefined: (Int, Intent) -> Unit
    ) {
        // The payment postcard uses the dialog-enter animation with 0 as the exit animation, and
        // carries the order serialized under "pay_info".
        val postcard = buildPostcardFromPath("/middleware/PayActivity")
            .withOptionsCompat(
                ActivityOptionsCompat.makeCustomAnimation(
                    activity,
                    AnimRes.resources_anim_dialog_enter,
                    0
                )
            )
            .withSerializable("pay_info", payInfo)

        try {
            LogisticsCenter.completion(postcard)
            postcard.setExtra(postcard.extra or 0x2710)
            // IgnoreIntentBlock discards success intents, so only a cancel or another result code
            // reaches the caller.
            dispatchNavigation(activity, postcard, IgnoreIntentBlock, onCanceled, onDefined)
        } catch (e: NoRouteFoundException) {
            Log2.info("route failed, e = ${e}")
        }
    }

    @JvmOverloads
    fun navigateToPath(
        path: String,
        block: (Postcard) -> Unit = EmptyPostcardBlock,
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false
    ): Any? {
        // The two flags become the boolean extras "need_to_login" and "need_bus_pwd"; when path is
        // a URL, this yields the web page route instead.
        val postcard = buildPostcardFromPath(
            path = path,
            needToLogin = needToLogin,
            needBusPwd = needBusPwd
        )
        // block runs after those extras are written, so it can overwrite them or add its own.
        block(postcard)
        // Returns whatever ARouter's navigation yields, such as the provider or fragment instance
        // for those route types.
        return postcard.navigation()
    }

    @JvmOverloads
    fun navigateWithContext(
        context: Context,
        path: String,
        block: (Postcard) -> Unit = EmptyContextPostcardBlock,
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        callback: NavigationCallback? = null
    ): Any? {
        val postcard = buildPostcardFromPath(
            path = path,
            needToLogin = needToLogin,
            needBusPwd = needBusPwd
        )
        block(postcard)
        // callback receives ARouter's found, lost, arrival and interrupt events; null means no
        // events are reported.
        return postcard.navigation(context, callback)
    }

    @JvmOverloads
    fun navigateActivityWithCallbacks(
        activity: Activity,
        path: String,
        block: (Postcard) -> Unit = EmptyActivityPostcardBlock,
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        onSuccess: (Intent) -> Unit = {},
        onCanceled: () -> Unit = {},
        onDefined: (Int, Intent) -> Unit = { _, _ -> }
    ) {
        val postcard = buildPostcardFromPath(
            path = path,
            needToLogin = needToLogin,
            needBusPwd = needBusPwd
        )
        // block runs before completion, so its extras and flags are what buildIntent later copies
        // into the intent.
        block(postcard)
        try {
            LogisticsCenter.completion(postcard)
            postcard.setExtra(postcard.extra or 0x2710)
            dispatchNavigation(
                activity,
                postcard,
                onSuccess,
                onCanceled,
                onDefined
            )
        } catch (e: NoRouteFoundException) {
            Log2.info("route failed, e = ${e}")
            onCanceled()
        }
    }

    @JvmOverloads
    fun navigateFragmentWithCallbacks(
        fragment: Fragment,
        path: String,
        block: (Postcard) -> Unit = {},
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        onSuccess: (Intent) -> Unit = {},
        onCanceled: () -> Unit = {},
        onDefined: (Int, Intent) -> Unit = { _, _ -> }
    ) {
        val postcard = buildPostcardFromPath(
            path = path,
            needToLogin = needToLogin,
            needBusPwd = needBusPwd
        )
        block(postcard)
        try {
            // The fragment must be attached to an activity; `!!` throws otherwise, and this try
            // catches only NoRouteFoundException.
            val activity = fragment.activity!!
            LogisticsCenter.completion(postcard)
            postcard.setExtra(postcard.extra or 0x2710)
            // The launch starts from the host activity, and its outcome is delivered to the
            // callbacks passed here.
            dispatchNavigation(
                activity,
                postcard,
                onSuccess,
                onCanceled,
                onDefined
            )
        } catch (e: NoRouteFoundException) {
            Log2.info("route failed, e = ${e}")
            onCanceled()
        }
    }

    @JvmOverloads
    fun openWebUrl(
        context: Context,
        url: String,
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        block: (Postcard) -> Unit = {},
        callback: NavigationCallback? = null
    ) {
        // Language params are appended to url before the postcard is built.
        val webUrl = DateFormatter.appendQueryParams(url, LocaleUtils2.getLanguageParams())
        // This is a route path and not a URL, so buildPostcardForUrl falls through to a plain
        // ARouter build; the caller's block is applied after these extras and can override them.
        buildPostcardForUrl("/middleware/JockeyActivity").apply {
            withString("web.url", webUrl)
            withBoolean("need_to_login", needToLogin)
            withBoolean("need_bus_pwd", needBusPwd)
        }.apply(block)
            .navigation(context, callback)
    }

    @JvmOverloads
    fun openWebPageWithCallbacks(
        activity: FragmentActivity,
        url: String,
        block: (Postcard) -> Unit = {},
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        onSuccess: (Intent) -> Unit = {},
        onCanceled: () -> Unit = {},
        onDefined: (Int, Intent) -> Unit = { _, _ -> }
    ) {
        // Stores url exactly as given, without the language params that openWebUrl appends; block
        // runs last.
        val postcard = ARouter.getInstance().build("/middleware/JockeyActivity")
            .withString("web.url", url)
            .withBoolean("need_to_login", needToLogin)
            .withBoolean("need_bus_pwd", needBusPwd)
            .apply(block)
        try {
            LogisticsCenter.completion(postcard)
            postcard.setExtra(postcard.extra or 0x2710)
            dispatchNavigation(
                activity,
                postcard,
                onSuccess,
                onCanceled,
                onDefined
            )
        } catch (e: NoRouteFoundException) {
            Log2.info("route failed, e = ${e}")
            onCanceled()
        }
    }

    /**
     * Expects a postcard that has already been through completion, since isGreenChannel, the
     * destination and the options come from it; green-channel routes launch immediately, all
     * others wait for the interceptor chain.
     */
    private fun dispatchNavigation(
        activity: Activity,
        postcard: Postcard,
        onSuccess: (Intent) -> Unit,
        onCanceled: () -> Unit,
        onDefined: (Int, Intent) -> Unit
    ) {
        // completion marks provider and fragment routes as green channel; a route is also green
        // channel when the caller's block called greenChannel().
        if (!postcard.isGreenChannel) {
            interceptorService.doInterceptions(
                postcard,
                RouteInterceptCallback(
                    activity,
                    onSuccess,
                    onCanceled,
                    onDefined,
                    postcard
                )
            )
            // Returning here keeps the destination from being launched twice;
            // RouteInterceptCallback launches it once the interceptors finish.
            return
        }
        // A FragmentActivity host goes through launchSupport and any other Activity through
        // launchActivity; both pass the postcard's options bundle, so the custom animations apply.
        if (activity is FragmentActivity) {
            ActivityResultHelper.launchSupport(
                activity,
                buildIntent(activity, postcard),
                postcard.optionsBundle
            )
                .launch(onSuccess, onCanceled, onDefined)
        } else {
            ActivityResultHelper.launchActivity(
                activity,
                buildIntent(activity, postcard),
                postcard.optionsBundle
            )
                .launch(onSuccess, onCanceled, onDefined)
        }
    }

    /**
     * Rebuilds an explicit intent from the resolved postcard: destination class, every extra,
     * flags and an optional action.
     */
    private fun buildIntent(context: Context, postcard: Postcard): Intent {
        val intent = Intent(context, postcard.destination).apply {
            putExtras(postcard.extras)
        }
        // A flags value of -1 counts as unset; a non-Activity context then gets
        // FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside an
        // activity. Flags that are set replace the intent's flags wholesale.
        if (-1 != postcard.flags) {
            intent.flags = postcard.flags
        } else if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val action = postcard.action
        // An empty or null action is left unset, so the explicit component alone picks the target.
        if (!TextUtils.isEmpty(action)) {
            intent.action = action
        }
        return intent
    }

    /**
     * Bridges the interceptor chain back to the activity launch; it stores the original postcard
     * because onInterrupt receives only the exception.
     */
    private class RouteInterceptCallback(
        private val activity: Activity,
        private val onSuccess: (Intent) -> Unit,
        private val onCanceled: () -> Unit,
        private val onDefined: (Int, Intent) -> Unit,
        private val postcard: Postcard
    ) : InterceptorCallback {
        /**
         * Uses the postcard handed back by the chain, which interceptors may have changed, rather
         * than the stored one.
         */
        override fun onContinue(postcard: Postcard) {
            // Interceptors may finish off the main thread, so the launch is posted to the main
            // thread.
            MainThread.runOnMain {
                navigateWithPostcard(
                    activity,
                    postcard,
                    onSuccess,
                    onCanceled,
                    onDefined
                )
            }
        }

        override fun onInterrupt(exception: Throwable) {
            Log2.verbose("route interrupt, e = ${exception}")
            // An interceptor asks for login by interrupting with an exception whose message equals
            // CanonicalNameException's canonical name; any other interruption is only logged and
            // no callback runs.
            if (exception.message == CanonicalNameException::class.java.canonicalName) {
                Log2.verbose("goto login for result destination")
                MainThread.runOnMain {
                    navigateToLoginForDestination(
                        activity,
                        postcard,
                        onSuccess,
                        onCanceled,
                        onDefined
                    )
                }
            }
        }

        internal companion object {
            private fun navigateWithPostcard(
                activity: Activity,
                postcard: Postcard,
                onSuccess: (Intent) -> Unit,
                onCanceled: () -> Unit,
                onDefined: (Int, Intent) -> Unit
            ) {
                // Same host split as in dispatchNavigation; the launch happens here without
                // another interceptor pass.
                if (activity is FragmentActivity) {
                    ActivityResultHelper.launchSupport(
                        activity,
                        TaskRouter.buildIntent(activity, postcard),
                        postcard.optionsBundle
                    )
                        .launch(onSuccess, onCanceled, onDefined)
                } else {
                    ActivityResultHelper.launchActivity(
                        activity,
                        TaskRouter.buildIntent(activity, postcard),
                        postcard.optionsBundle
                    )
                        .launch(onSuccess, onCanceled, onDefined)
                }
            }

            /**
             * Opens login for a result carrying the interrupted target's path and extras as
             * "destination_path" and "destination_params"; the original callbacks receive the
             * login screen's result.
             */
            private fun navigateToLoginForDestination(
                activity: Activity,
                target: Postcard,
                onSuccess: (Intent) -> Unit,
                onCanceled: () -> Unit,
                onDefined: (Int, Intent) -> Unit
            ) {
                val postcard = TaskRouter.buildLoginPostcard(activity) { loginPostcard ->
                    loginPostcard.withString("destination_path", target.path)
                    loginPostcard.withBundle("destination_params", target.extras)
                }
                try {
                    // Launches right after completion: interceptors are not consulted again, and
                    // the 0x2710 bits are not set on this postcard.
                    LogisticsCenter.completion(postcard)
                    if (activity is FragmentActivity) {
                        ActivityResultHelper.launchSupport(
                            activity,
                            TaskRouter.buildIntent(activity, postcard),
                            postcard.optionsBundle
                        )
                            .launch(onSuccess, onCanceled, onDefined)
                    } else {
                        ActivityResultHelper.launchActivity(
                            activity,
                            TaskRouter.buildIntent(activity, postcard),
                            postcard.optionsBundle
                        )
                            .launch(onSuccess, onCanceled, onDefined)
                    }
                } catch (e: NoRouteFoundException) {
                    Log2.info("route to login failed, e = ${e}")
                    // An unknown login route is reported as a cancel.
                    onCanceled()
                }
            }
        }
    }

    /**
     * Success-intent handler for startPayActivity that discards the intent.
     */
    private val IgnoreIntentBlock = { _: Intent -> }

    /**
     * Shared by every path entry point; both flags are always written as extras, including when
     * they are false.
     */
    private fun buildPostcardFromPath(
        path: String,
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false
    ): Postcard {
        return buildPostcardForUrl(path).apply {
            withBoolean("need_to_login", needToLogin)
            withBoolean("need_bus_pwd", needBusPwd)
        }
    }

    @JvmStatic
    fun getServiceProvider(path: String): IProvider {
        val meta = ARouter.getInstance().build(path)
        // Same group-stripping check as getTaskProvider, but for "/provider/":
        // "/user/provider/info" with group "user" passes.
        require(meta.path.substringAfter(meta.group).startsWith("/provider/")) {
            "Illegal path, make sure you pass a correct provider path, error path = ${meta.path}"
        }
        return ARouter.getInstance()
            .build(path)
            .navigation() as IProvider
    }

    // The forms below are the spellings the callers use; each one runs through a member above.

    /** Opens path from context, as [navigateWithContext]; clearTop adds FLAG_ACTIVITY_CLEAR_TOP. */
    @JvmOverloads
    fun routeTo(
        context: Context,
        path: String,
        block: Postcard.() -> Unit = {},
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        navCallback: NavigationCallback? = null,
        autoStart: Boolean = true,
        clearTop: Boolean = false
    ): Any? {
        // With autoStart false nothing is built or launched, and null is returned.
        if (!autoStart) return null
        return navigateWithContext(context, path, { postcard ->
            postcard.block()
            // Added after the caller's block, and addFlags ORs it in, so clearTop takes effect
            // even when block set other flags.
            if (clearTop) postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }, needToLogin, needBusPwd, navCallback)
    }

    /** Opens path without a context, as [navigateToPath]. */
    @JvmOverloads
    fun routeTo(path: String, block: Postcard.() -> Unit = {}): Any? =
        navigateToPath(path, { it.block() })

    /** Opens path for a result, as [navigateActivityWithCallbacks]. */
    @JvmOverloads
    fun routeToForResult(
        activity: Activity,
        path: String,
        block: Postcard.() -> Unit = {},
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        onSuccess: (Intent) -> Unit = {},
        onCancel: () -> Unit = {},
        callback: (Intent) -> Unit = {},
        onResult: (Intent) -> Unit = {},
        onDefined: (Int, Intent) -> Unit = { _, _ -> }
    ) {
        // A success intent goes to onSuccess, callback and onResult, in that order; onCancel
        // becomes onCanceled.
        navigateActivityWithCallbacks(activity, path, { it.block() }, needToLogin, needBusPwd,
            { onSuccess(it); callback(it); onResult(it) }, onCancel, onDefined)
    }

    /** Opens path for a result from a fragment, as [navigateFragmentWithCallbacks]. */
    @JvmOverloads
    fun routeToForResult(
        fragment: Fragment,
        path: String,
        block: Postcard.() -> Unit = {},
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        onSuccess: (Intent) -> Unit = {},
        onCancel: () -> Unit = {},
        callback: (Intent) -> Unit = {},
        onResult: (Intent) -> Unit = {},
        onDefined: (Int, Intent) -> Unit = { _, _ -> }
    ) {
        // Same fan-out as the activity overload; the fragment must be attached when this runs.
        navigateFragmentWithCallbacks(fragment, path, { it.block() }, needToLogin, needBusPwd,
            { onSuccess(it); callback(it); onResult(it) }, onCancel, onDefined)
    }

    /** Opens path for a result, as [navigateActivityWithCallbacks]; onResult gets any other code. */
    @JvmOverloads
    fun navigateActivity(
        activity: Activity,
        path: String,
        block: Postcard.() -> Unit = {},
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        onSuccess: (Intent) -> Unit = {},
        onCancel: () -> Unit = {},
        onResult: (Int, Intent?) -> Unit = { _, _ -> }
    ) {
        // Wraps onResult so it fits the (Int, Intent) signature that onDefined expects.
        navigateActivityWithCallbacks(activity, path, { it.block() }, needToLogin, needBusPwd,
            onSuccess, onCancel, { code, data -> onResult(code, data) })
    }

    /** Opens path from activity with a plain navigation callback, as [navigateWithContext]. */
    fun navigateActivity(
        activity: Activity,
        path: String,
        block: Postcard.() -> Unit,
        onSuccess: NavigationCallback
    ): Any? = navigateWithContext(activity, path, { it.block() }, callback = onSuccess)

    /** Opens path for a result, as [navigateActivityWithCallbacks]. */
    @JvmOverloads
    fun navigate(
        activity: Activity,
        path: String,
        block: Postcard.() -> Unit = {},
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        needBind: Boolean = false,
        callback: (Intent) -> Unit = {},
        onResult: (Intent) -> Unit = {},
        onCancel: () -> Unit = {}
    ) {
        // needBind folds into the login flag, e.g. needToLogin false with needBind true gives
        // need_to_login = true; other result codes fall to the default no-op onDefined.
        navigateActivityWithCallbacks(activity, path, { it.block() }, needToLogin || needBind, needBusPwd,
            { callback(it); onResult(it) }, onCancel)
    }

    /** Opens path for a result and passes the success intent to callback. */
    @JvmOverloads
    fun navigateWithCallback(
        activity: Activity,
        path: String,
        block: Postcard.() -> Unit = {},
        callback: (Intent) -> Unit = {}
    ) {
        // Only the success handler is set; cancels and other codes go to the no-op defaults.
        navigateActivityWithCallbacks(activity, path, { it.block() }, onSuccess = callback)
    }

    /**
     * Opens url in the web page, as [openWebUrl]; a requestCode of 0 or more from an Activity
     * opens it for a result.
     */
    @JvmOverloads
    fun routeToWeb(
        context: Context,
        url: String,
        needToLogin: Boolean = false,
        needBusPwd: Boolean = false,
        block: Postcard.() -> Unit = {},
        callback: NavigationCallback? = null,
        requestCode: Int = -1
    ) {
        // Falls back to openWebUrl unless a non-negative requestCode comes with an Activity
        // context, e.g. requestCode 0 from an Activity takes the for-result path below.
        if (requestCode < 0 || context !is Activity) {
            openWebUrl(context, url, needToLogin, needBusPwd, { it.block() }, callback)
            return
        }
        // Repeats openWebUrl's postcard setup so the requestCode overload of navigation can be
        // used; ARouter then starts the page for a result, which returns through the activity's
        // onActivityResult.
        val webUrl = DateFormatter.appendQueryParams(url, LocaleUtils2.getLanguageParams())
        buildPostcardForUrl("/middleware/JockeyActivity").apply {
            withString("web.url", webUrl)
            withBoolean("need_to_login", needToLogin)
            withBoolean("need_bus_pwd", needBusPwd)
        }.apply(block)
            .navigation(context, requestCode, callback)
    }

    /** Opens url in the web page, as [openWebUrl]. */
    fun navigateToWebViewWithContext(context: Context, url: String) {
        // Both login flags are false, with no block and no callback.
        openWebUrl(context, url)
    }

    /** Opens the login screen, as [startLogin]. */
    fun navigateToLogin(context: Context) {
        // The context-free launch relies on the FLAG_ACTIVITY_NEW_TASK set by buildLoginPostcard.
        startLogin(context)
    }

    /** Opens the login screen for a result, as [startActivityWithDefaults]. */
    fun dispatchNavigation(
        activity: Activity,
        block: (Postcard) -> Unit,
        onDefined: (Int, Intent) -> Unit
    ) {
        // Only onDefined is forwarded; success and cancel go to startActivityWithDefaults' no-op
        // defaults.
        startActivityWithDefaults(activity, block, onDefined = onDefined)
    }

    /**
     * Opens the login screen for a result with the launch source as the "login_launch_source"
     * extra, as [startActivityWithDefaults].
     */
    @JvmStatic
    fun dispatchNavigation(
        activity: Activity,
        loginLaunchSource: Int,
        onSuccess: (Intent) -> Unit,
        onCanceled: () -> Unit,
        onDefined: (Int, Intent) -> Unit
    ) {
        // The launch source travels as an int extra, written inside block, so it is in place
        // before completion and launch.
        startActivityWithDefaults(activity, { it.withInt("login_launch_source", loginLaunchSource) },
            onSuccess, onCanceled, onDefined)
    }

    /** The postcard for path with the login and bus-password flags off, not yet navigated. */
    fun buildPostcardWithDefaults(path: String): Postcard = buildPostcardFromPath(path)
}

/** [TaskRouter.routeTo] for callers that import the function. */
fun routeTo(
    context: Context,
    path: String,
    block: Postcard.() -> Unit = {},
    needToLogin: Boolean = false,
    needBusPwd: Boolean = false
): Any? = TaskRouter.routeTo(context, path, block, needToLogin, needBusPwd)

/** [TaskRouter.routeTo] from this context. */
fun Context.routeTo(path: String, block: Postcard.() -> Unit = {}): Any? =
    TaskRouter.routeTo(this, path, block)

/** [TaskRouter.routeToWeb] for callers that import the function. */
fun routeToWeb(
    context: Context,
    url: String,
    needToLogin: Boolean = false,
    needBusPwd: Boolean = false,
    block: Postcard.() -> Unit = {}
) = TaskRouter.routeToWeb(context, url, needToLogin, needBusPwd, block)

/** [TaskRouter.navigateActivity] for callers that import the function. */
fun navigateActivity(activity: Activity, path: String, dispatcher: Postcard.() -> Unit = {}) =
    TaskRouter.navigateActivity(activity, path, dispatcher)

/**
 * [TaskRouter.routeToForResult] for callers that import the function, under the callback names
 * they use: a success gets the result intent, a cancel nothing, any other result code the code and
 * intent.
 */
fun routeToForResult(
    activity: Activity,
    path: String,
    block: Postcard.() -> Unit = {},
    configIntent: Postcard.() -> Unit = {},
    onSuccess: (Intent) -> Unit = {},
    successCallback: (Intent) -> Unit = {},
    onResult: (Intent) -> Unit = {},
    onCompleted: (Intent) -> Unit = {},
    onCancel: () -> Unit = {},
    cancelCallback: () -> Unit = {},
    errorCallback: () -> Unit = {},
    failureCallback: (Int, Intent?) -> Unit = { _, _ -> },
    onDefined: (Int, Intent?) -> Unit = { _, _ -> }
) {
    // Both postcard edits run in order, block and then configIntent; each outcome fans out to
    // every callback of its kind in declaration order, e.g. a cancel calls onCancel,
    // cancelCallback and then errorCallback.
    TaskRouter.navigateActivityWithCallbacks(activity, path,
        { it.block(); it.configIntent() },
        onSuccess = { onSuccess(it); successCallback(it); onResult(it); onCompleted(it) },
        onCanceled = { onCancel(); cancelCallback(); errorCallback() },
        onDefined = { code, data -> failureCallback(code, data); onDefined(code, data) })
}

/** [routeToForResult] from this activity. */
fun Activity.routeToForResult(
    path: String,
    params: Postcard.() -> Unit = {},
    onResult: (Intent) -> Unit = {}
) = TaskRouter.routeToForResult(this, path, params, onResult = onResult)
