package permission.helper

import android.app.Activity

/** Requests [permission] from this activity; nothing happens until the request is subscribed. */
fun <F : Activity> F.requestPermissions(vararg permission: String): PermissionRequest<Unit> =
    PermissionHelper.requestPermissions(this, *permission)

/** Subscribes with callbacks that do not read the result or the denied permissions. */
fun <T> PermissionRequest<T>.then(onGranted: () -> Unit, onDenied: () -> Unit) =
    subscribe({ onGranted() }, { onDenied() })
