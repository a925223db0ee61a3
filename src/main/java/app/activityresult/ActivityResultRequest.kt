/*
 * Wraps a launcher function that registers an observer holder and starts the activity. subscribe
 * builds the observer from the caller's callbacks and hands it to the launcher, so the launch only
 * happens on subscription.
 */
package app.activityresult

import android.content.Intent

class ActivityResultRequest<T>(
    val launcher: ((observer: ObserverHolder<T>) -> Unit)
) {


    fun subscribe(
        onSuccess: (T) -> Unit = { },
        onCanceled: () -> Unit = { },
        onDefined: (resultCode: Int, data: T?) -> Unit = { _, _ -> }
    ) {
        val observer = ActivityResultObserver<T>(
            onSuccess = onSuccess, onCanceled = onCanceled, onDefined = onDefined
        )
        // Each call launches again with a new holder. onBefore is left as its no-op default here.
        launcher(ObserverHolder(observer))
    }

    /**
     * subscribe for a request whose result is an Intent: a result without data gives an empty Intent.
     */
    fun launch(
        onSuccess: (Intent) -> Unit,
        onCanceled: () -> Unit,
        onDefined: (Int, Intent) -> Unit
    ) {
        // The as? casts also turn any non-Intent value into an empty Intent.
        subscribe(
            onSuccess = { onSuccess(it as? Intent ?: Intent()) },
            onCanceled = onCanceled,
            onDefined = { resultCode, data -> onDefined(resultCode, data as? Intent ?: Intent()) }
        )
    }
}
