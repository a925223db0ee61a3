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
     * Shared by every launcher and keyed by request code. An entry is added on subscribe and
     * removed when its result arrives.
     */
    val pendingCallbacks = LinkedHashMap<Int, ObserverHolder<Intent?>>()


    /**
     * Reuses the tagged fragment if one exists. commit() is asynchronous, so a new fragment is not
     * yet attached when returned.
     */
    fun FragmentManager.getOrAddFragment(): ActivityResultFragmentSupport {
        var f = findFragmentByTag(TAG)
        if (f is ActivityResultFragmentSupport) return f
        f = ActivityResultFragmentSupport()
        beginTransaction().add(android.R.id.content, f, TAG).commit()
        return f
    }


    fun Fragment.launchFromFragment(
        intent: Intent,
        options: Bundle? = null
    ): ActivityResultRequest<Intent?> {
        // The code is only recorded in pendingCallbacks once subscribe runs.
        val requestCode = RequestCodes.findUnusedKey(pendingCallbacks)
        // This throws if the fragment is not attached to an activity.
        return activity!!.supportFragmentManager.getOrAddFragment()
            .launch(requestCode, intent, options)
    }

    fun FragmentActivity.launchFromActivity(
        intent: Intent,
        options: Bundle? = null
    ): ActivityResultRequest<Intent?> {
        val requestCode = RequestCodes.findUnusedKey(pendingCallbacks)
        return supportFragmentManager.getOrAddFragment()
            .launch(
                requestCode, intent, options
            )
    }


    fun Activity.launchActivity(
        intent: Intent,
        options: Bundle? = null
    ): ActivityResultRequest<Intent?> {
        // A FragmentActivity takes the androidx path. A plain Activity uses the framework Fragment
        // below.
        if (this is FragmentActivity) {
            return launchFromActivity(intent, options)
        }

        val requestCode = RequestCodes.findUnusedKey(pendingCallbacks)
        val fragmentManager = fragmentManager
        val temp = fragmentManager.findFragmentByTag(TAG)
        val f = (if (temp is ActivityResultFragment) temp else null)
            ?: ActivityResultFragment().apply {
                // The fragment must be attached before startActivityForResult. commitNow does this
                // on API 24+; older versions commit and then flush pending transactions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fragmentManager.beginTransaction()
                        .replace(android.R.id.content, this, TAG)
                        .commitNowAllowingStateLoss()
                } else {
                    fragmentManager.beginTransaction()
                        .replace(android.R.id.content, this, TAG)
                        .commitAllowingStateLoss()
                    fragmentManager.executePendingTransactions()
                }
            }
        // Registration and launch are both deferred until subscribe.
        return ActivityResultRequest {
            pendingCallbacks[requestCode] = it
            f.startActivityForResult(intent, requestCode, options)
        }
    }


}
