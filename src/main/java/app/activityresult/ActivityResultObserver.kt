package app.activityresult

/**
 * Holds the four result callbacks, each defaulting to a no-op lambda.
 */
class ActivityResultObserver<T>(
    val onBefore: () -> Unit = { },
    val onSuccess: (T) -> Unit = { },
    val onCanceled: () -> Unit = { },
    val onDefined: (resultCode: Int, data: T?) -> Unit = { _, _ -> }
)
