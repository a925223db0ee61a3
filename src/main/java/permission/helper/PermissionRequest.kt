package permission.helper

/**
 * Nothing is checked or requested until subscribe; each call runs subscriber again.
 */
class PermissionRequest<T>(private val subscriber: (ObserverHolder<T>) -> Unit) {

    fun subscribe(
            onSuccess: OnSuccess<T>,
            onDenied: OnDenied?
    ) {
        val observer = PermissionObserver(onSuccess, onDenied)
        val holder = ObserverHolder(observer)
        subscriber(holder)
    }
}
