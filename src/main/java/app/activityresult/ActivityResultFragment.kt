/*
 * Receives activity results for requests started through this framework fragment. It takes the
 * pending observer for the request code out of the shared map and calls onBefore, then exactly one
 * of onSuccess, onCanceled or onDefined, chosen by the result code.
 */
package app.activityresult

import android.app.Activity
import android.app.Fragment
import android.content.Intent

internal class ActivityResultFragment : Fragment() {

    init {
        // Retaining the instance keeps this fragment across activity recreation, so the fragment
        // that started a request is still the one that receives its result.
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Removal delivers each code at most once and frees it for reuse; a code with no entry is
        // ignored.
        val observer = ActivityResultHelper.pendingCallbacks.remove(requestCode)
        observer?.let {
            it.activityResultObserver.onBefore()
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val intent = data ?: Intent()
                    it.activityResultObserver.onSuccess(intent)
                }

                Activity.RESULT_CANCELED -> {
                    it.activityResultObserver.onCanceled()
                }

                else -> {
                    it.activityResultObserver.onDefined(resultCode, data)
                }
            }
        }
    }
}
