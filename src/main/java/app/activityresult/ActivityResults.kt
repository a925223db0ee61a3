package app.activityresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** Starts [intent] for a result from this activity once the returned request is subscribed. */
fun Activity.launch(intent: Intent, options: Bundle? = null): ActivityResultRequest<Intent?> =
    ActivityResultHelper.launchActivity(this, intent, options)

/** Subscribes: RESULT_OK to [onResolved] (an empty Intent when none came back), cancel to [onRejected], other codes to [onResult]. */
fun ActivityResultRequest<Intent?>.then(
    onResolved: (Intent) -> Unit,
    onRejected: () -> Unit,
    onResult: (Int, Intent?) -> Unit
) = subscribe(
    onSuccess = { onResolved(it ?: Intent()) },
    onCanceled = onRejected,
    onDefined = onResult
)
