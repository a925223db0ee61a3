/*
 * Callback pair for one request; a null onDenied falls back to the denied dialog.
 */
package permission.helper

typealias OnSuccess<T> = (data: T) -> Unit
typealias OnDenied = (permission: List<String>) -> Unit

data class PermissionObserver<T>(
    val onSuccess: OnSuccess<T>,
    val onDenied: OnDenied?
)
