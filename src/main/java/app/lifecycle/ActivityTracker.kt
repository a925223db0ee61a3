/*
 * Keeps a process-wide list of live activities, held weakly in creation order, through lifecycle
 * callbacks built once in the constructor. Creation appends an entry and hooks fragment lifecycle
 * callbacks, resume records the current activity, and destruction drops the entry after
 * recomputing whether any KeepAlive-annotated activity remains. That flag gates
 * finishNonKeepAlive, and ForegroundTracker forwards foreground and background changes to
 * BaseActivity and the sticky event bus.
 */
package app.lifecycle

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.base.BaseActivity
import app.rx.StickyEventBus
import app.singleton.AppStateEvent
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.system.exitProcess

class ActivityTracker private constructor() {
    /**
     * Assigned only on resume in this class and not cleared on pause, so it may point at an
     * activity that is no longer in front.
     */
    var resumedActivity: WeakReference<Activity>? = null

    var hasKeepAliveActivity = false
    /**
     * Weak references let destroyed activities be collected, and an entry is removed when its
     * activity is destroyed.
     */
    private val activities = LinkedList<WeakReference<Activity>>()

    val callbacks: ActivityTracker2

    init {
        val fragmentCallbacks = SupportFragmentCallbacks()
        val fragmentLogger: FragmentLogger? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) FragmentLogger() else null

        callbacks = object : ActivityTracker2() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)

                // Support activities get the support callbacks, recursive over child fragments;
                // other activities get the framework logger only on O and later, which matches its
                // TargetApi.
                when (activity) {
                    is FragmentActivity -> activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                        fragmentCallbacks, true
                    )
                    else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        fragmentLogger?.let { activity.fragmentManager.registerFragmentLifecycleCallbacks(it, true) }
                    }
                }
                if (activity.isKeepAlive()) {
                    hasKeepAliveActivity = true
                }
                activities.add(WeakReference(activity))
            }

            override fun onActivityResumed(activity: Activity) {
                logEvent(activity, "onActivityResumed")
                resumedActivity = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                val iterator = activities.iterator()
                if (activity.isKeepAlive()) {
                    // Recomputed before removal by scanning the other entries, so destroying one
                    // KeepAlive activity leaves the flag true while another live one remains.
                    hasKeepAliveActivity = activities.any {
                        val other = it.get()
                        other != null && other !== activity && other.isKeepAlive()
                    }
                }
                while (iterator.hasNext()) {
                    if (iterator.next().get() === activity) {
                        iterator.remove()
                        break
                    }
                }
            }
        }
        callbacks.listener = ForegroundTracker()
    }

    private fun Activity.isKeepAlive() =
        javaClass.getAnnotation(KeepAlive::class.java) != null


    // 存在KeepAlive的Activity时, 从栈顶开始关闭其余所有Activity
    fun finishNonKeepAlive() {
        if (hasKeepAliveActivity) {
            // Walks from the newest entry back, so activities close from the top of the stack
            // down.
            for (i in activities.indices.reversed()) {
                val activity = activities[i].get()
                if (activity != null && !activity.isKeepAlive()) {
                    activity.finish()
                }
            }
        }
    }

    /**
     * Returns the newest reference whose activity is alive and not finishing; cleared references
     * fail the check because null is not equal to false.
     */
    fun topActivity() = activities.lastOrNull { it.get()?.isFinishing == false }


    fun exitApp() {
        activities.forEach { it.get()?.finish() }
        exitProcess(0)
    }

    companion object {
        /**
         * Java callers can use ActivityTracker.instance() or getInstance(); both return the same
         * lazily created tracker.
         */
        @get:JvmName("instance")
        val instance: ActivityTracker by lazy { ActivityTracker() }

        @JvmStatic
        fun getInstance(): ActivityTracker = instance
    }

    private class ForegroundTracker : ActivityTracker2.ForegroundListener {
        override fun onForeground(activity: Activity) {
            (activity as? BaseActivity)?.onAppEnterForeground()
            val bus = StickyEventBus.getInstance()
            val event = AppStateEvent(true)
            if (bus.bus.hasObservers()) {
                bus.bus.onNext(event)
            }
        }

        override fun onBackground(activity: Activity) {
            (activity as? BaseActivity)?.onAppEnterBackground()
            val bus = StickyEventBus.getInstance()
            val event = AppStateEvent(false)
            if (bus.bus.hasObservers()) {
                bus.bus.onNext(event)
            }
        }
    }
}
