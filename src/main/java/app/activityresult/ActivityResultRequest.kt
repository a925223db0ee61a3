package app.activityresult

class ActivityResultRequest<T>(
    val launcher: ((observer: ObserverHolder<T>) -> Unit)
) {


    /**
     * Nothing is launched until subscribe. onBefore always keeps its default here.
     */
    fun subscribe(
        onSuccess: (T) -> Unit = { },
        onCanceled: () -> Unit = { },
        onDefined: (resultCode: Int, data: T?) -> Unit = { i, a -> }
    ) {
        val observer = ActivityResultObserver<T>(
            onSuccess = onSuccess, onCanceled = onCanceled, onDefined = onDefined
        )
        launcher(ObserverHolder(observer))
    }
}
