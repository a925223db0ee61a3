/*
 * Defers a permission request until a caller subscribes, wrapping that caller's callbacks in an
 * ObserverHolder and passing it to the stored function, which performs the request.
 */
package permission.helper

class PermissionRequest<T>(private val subscriber: (ObserverHolder<T>) -> Unit) {

    fun subscribe(
            onSuccess: OnSuccess<T>,
            onDenied: OnDenied?
    ) {
        val observer = PermissionObserver(onSuccess, onDenied)
        val holder = ObserverHolder(observer)
        // Each call runs the request again with the new callbacks.
        subscriber(holder)
    }

    /** [subscribe] under the name some callers use. */
    fun onResult(onSuccess: OnSuccess<T>, onDenied: OnDenied? = null) = subscribe(onSuccess, onDenied)

    /** [subscribe] under the names some callers use. */
    fun withCallbacks(
            onAllPermissionsGrantedAction: OnSuccess<T>,
            onAnyPermissionsDeniedAction: OnDenied? = null
    ) = subscribe(onAllPermissionsGrantedAction, onAnyPermissionsDeniedAction)
}
