/*
 * Every ARouter navigation event is ignored here; the class is open, so subclasses may override
 * only the events they need.
 */
package app.route.hooks

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

/** No-op [NavigationCallback]. */
open class NoOpNavigationCallback : NavigationCallback {
    override fun onFound(postcard: Postcard?) {
    }

    override fun onLost(postcard: Postcard?) {
    }

    override fun onInterrupt(postcard: Postcard?) {
    }

    override fun onArrival(postcard: Postcard?) {
    }
}
