/*
 * Entry points that start an activity for a result without the caller overriding onActivityResult.
 * Each one picks a free request code and finds or adds a headless fragment, tagged TAG, on the
 * host's content view. It then returns a deferred ActivityResultRequest. pendingCallbacks is the
 * state shared between the launch step, which adds an entry on subscribe, and the fragments'
 * onActivityResult, which removes it.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

internal object ActivityResultHelper {

    private const val TAG = "ActivityResultHelper_ActivityResultExecuteFragment_Tag"

    /**
     * Keys are request codes. The map holds one entry for each subscribed request that has not yet
     * returned a result.
     */
    val pendingCallbacks = LinkedHashMap<Int, ObserverHolder<Intent?>>()


    /**
     * Reuses the tagged fragment if one exists. A new fragment is committed synchronously, so it is
     * attached (and can start activities) when returned.
     */
    fun FragmentManager.getOrAddFragment(): ActivityResultFragmentSupport {
        var f = findFragmentByTag(TAG)
        if (f is ActivityResultFragmentSupport) return f
        f = ActivityResultFragmentSupport()
        beginTransaction().add(android.R.id.content, f, TAG).commitNowAllowingStateLoss()
        return f
    }


    @JvmStatic
    @JvmOverloads
    fun launchFromFragment(
        fragment: Fragment,
        intent: Intent,
        options: Bundle? = null
    ): ActivityResultRequest<Intent?> {
        // The code is drawn at call time but is added to the map only when the returned request is
        // subscribed.
        val requestCode = RequestCodes.findUnusedKey(pendingCallbacks)
        // The !! throws if the fragment is not currently attached to an activity.
        return fragment.activity!!.supportFragmentManager.getOrAddFragment()
            .launch(requestCode, intent, options)
    }

    @JvmStatic
    @JvmOverloads
    fun launchFromActivity(
        activity: FragmentActivity,
        intent: Intent,
        options: Bundle? = null
    ): ActivityResultRequest<Intent?> {
        val requestCode = RequestCodes.findUnusedKey(pendingCallbacks)
        return activity.supportFragmentManager.getOrAddFragment()
            .launch(
                requestCode, intent, options
            )
    }


    /**
     * The androidx path of launchActivity, for a FragmentActivity.
     */
    @JvmStatic
    @JvmOverloads
    fun launchSupport(
        activity: FragmentActivity,
        intent: Intent,
        options: Bundle? = null
    ): ActivityResultRequest<Intent?> = launchFromActivity(activity, intent, options)

    @JvmStatic
    @JvmOverloads
    fun launchActivity(
        activity: Activity,
        intent: Intent,
        options: Bundle? = null
    ): ActivityResultRequest<Intent?> {
        // A FragmentActivity goes down the androidx path, so the framework fragment below is used
        // only for plain activities.
        if (activity is FragmentActivity) {
            return launchFromActivity(activity, intent, options)
        }

        val requestCode = RequestCodes.findUnusedKey(pendingCallbacks)
        val fragmentManager = activity.fragmentManager
        val existing = fragmentManager.findFragmentByTag(TAG)
        // Reuses a framework fragment already added under TAG. Otherwise it creates one and
        // commits it at once, so it is attached before it starts an activity.
        val f = (if (existing is ActivityResultFragment) existing else null)
            ?: ActivityResultFragment().apply {
                // commitNowAllowingStateLoss is only available from API 24. Older versions commit
                // and then call executePendingTransactions to get the same synchronous attach.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fragmentManager.beginTransaction()
                        .add(android.R.id.content, this, TAG)
                        .commitNowAllowingStateLoss()
                } else {
                    fragmentManager.beginTransaction()
                        .add(android.R.id.content, this, TAG)
                        .commitAllowingStateLoss()
                    fragmentManager.executePendingTransactions()
                }
            }
        return ActivityResultRequest {
            pendingCallbacks[requestCode] = it
            // Starting through the fragment sends the result to the fragment's onActivityResult,
            // not the activity's.
            f.startActivityForResult(intent, requestCode, options)
        }
    }


}
