/*
 * Framework fragment lifecycle callbacks that log each fragment's creation and destruction at
 * verbose level under its canonical class name; ActivityTracker registers them recursively on
 * non-support activities on Android O and later.
 */
package app.lifecycle

import android.annotation.TargetApi
import android.app.Fragment
import android.app.FragmentManager
import android.os.Build
import android.os.Bundle
import app.logging.Log2

@TargetApi(Build.VERSION_CODES.O)
open class FragmentLogger : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, f, savedInstanceState)
        Log2.verbose(f.javaClass.canonicalName!! + " : onFragmentCreated")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        Log2.verbose(f.javaClass.canonicalName!! + " : onFragmentDestroyed")
    }
}
