/*
 * Starts requests and receives their results through an androidx fragment, with the same dispatch
 * as the framework variant. launch returns a deferred request, so nothing is registered or started
 * until a callback subscribes. The observer then sits in the shared pending map under its request
 * code until onActivityResult removes it and calls it.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class ActivityResultFragmentSupport : Fragment() {

    init {
        retainInstance = true
    }

    fun launch(
        requestCode: Int, intent: Intent, options: Bundle?
    ): ActivityResultRequest<Intent?> {
        return ActivityResultRequest {
            // The observer is registered before the activity starts, so it is already in the map
            // when the result comes back.
            ActivityResultHelper.pendingCallbacks[requestCode] = it
            startActivityForResult(intent, requestCode, options)
        }
    }

    @Suppress("SameParameterValue")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val observer = ActivityResultHelper.pendingCallbacks.remove(requestCode)
        observer?.let {
            it.activityResultObserver.onBefore()
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // RESULT_OK with null data still calls onSuccess, but with an empty Intent.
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
