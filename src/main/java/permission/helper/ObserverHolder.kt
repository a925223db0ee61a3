/*
 * Wraps one PermissionObserver so a pending request can store its callbacks.
 */
package permission.helper

data class ObserverHolder<T>(val permissionObserver: PermissionObserver<T>)
