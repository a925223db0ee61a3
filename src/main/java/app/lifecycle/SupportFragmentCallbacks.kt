/*
 * Empty support-library fragment lifecycle callbacks that ActivityTracker registers recursively on
 * every FragmentActivity.
 */
package app.lifecycle

import androidx.fragment.app.FragmentManager

open class SupportFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks()
