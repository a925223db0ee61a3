/*
 * Tracks the most recently resumed Activity. The lifecycleCallbacks object stores each resumed
 * activity in activityRef, and the activity getter exposes it. Nothing is recorded until those
 * callbacks are registered with an Application. The single instance comes from a factory that runs
 * lazily.
 */
package share.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * @Description:     这个类是Activity追踪器
 */
class ActivityTracker private constructor() {
    /**
     * Held weakly so a finished activity can still be garbage-collected; callers must handle get()
     * returning null.
     */
    var activityRef: WeakReference<Activity>? = null

    /** The activity last resumed, held weakly. */
    val activity: WeakReference<Activity>?
        get() = activityRef

    companion object {
        val empty: ActivityTracker? = null
        /**
         * Built once, on first access through getInstance or instance.
         */
        private val lazyInstance by lazy {
            ActivityTrackerFactory()()
        }

        fun getInstance() = lazyInstance

        val instance: ActivityTracker
            @JvmName("instance") get() = lazyInstance

        private class ActivityTrackerFactory : () -> ActivityTracker {

            override fun invoke() = ActivityTracker()
        }
    }

    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            activityRef = WeakReference(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

    }

}
