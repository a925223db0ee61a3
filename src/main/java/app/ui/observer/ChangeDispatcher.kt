/*
 * Calls onChanged on each registered ChangeObserver from the last registered to the first. Walking
 * backwards lets an observer unregister itself during the call without others being skipped.
 */
package app.ui.observer

import android.database.Observable

class ChangeDispatcher : Observable<ChangeObserver>() {
    fun dispatchChanged() {
        for (i in mObservers.indices.reversed()) {
            mObservers[i].onChanged()
        }
    }
}
