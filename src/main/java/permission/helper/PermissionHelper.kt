/*
 * Requests Android runtime permissions through a headless fragment added to the activity and
 * routes the outcome back to caller callbacks. Both request functions pick a fragment manager,
 * reuse or add a fragment under a fixed tag, and return a lazy PermissionRequest, so nothing is
 * asked until subscribe runs. requestIfNeeded then either reports success at once or stores the
 * holder in pendingCallbacks under a random request code and asks through the fragment. The
 * fragment's result callback reaches onPermissionsResult, which removes that holder and calls
 * onSuccess or onDenied, falling back to showDeniedDialog when no onDenied was given.
 */
package permission.helper

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import lib.app.common.R

@Suppress("MemberVisibilityCanBePrivate")
object PermissionHelper {

    /**
     * Pending holders keyed by request code, shared by both fragment types; entries are removed
     * only in onPermissionsResult.
     */
    private val pendingCallbacks: MutableMap<Int, ObserverHolder<Unit>> = mutableMapOf()

    @JvmStatic
    fun <F : Activity> requestPermissions(activity: F, vararg permission: String): PermissionRequest<Unit> {
        // FragmentActivity callers get the AndroidX fragment path instead of the deprecated
        // platform one.
        if (activity is FragmentActivity) {
            return requestSupportPermissions(activity, *permission)
        }
        // The code is drawn now, while building the request, but only checked against codes
        // already pending.
        val requestCode = PermissionUtils.nextRequestCode(pendingCallbacks)
        @Suppress("DEPRECATION")
        val permissionFragment = activity.fragmentManager.findFragmentByTag("PermissionHelper_PermissionExecuteFragment_Tag")
                as? PermissionFragment ?: PermissionFragment().apply {
            // commitNowAllowingStateLoss exists only from API 24; older versions commit and then
            // flush with executePendingTransactions, so both attach the fragment before its
            // activity is read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.fragmentManager.beginTransaction()
                    .add(android.R.id.content, this, "PermissionHelper_PermissionExecuteFragment_Tag")
                    .commitNowAllowingStateLoss()
            } else {
                activity.fragmentManager.beginTransaction()
                    .add(android.R.id.content, this, "PermissionHelper_PermissionExecuteFragment_Tag")
                    .commitAllowingStateLoss()
                activity.fragmentManager.executePendingTransactions()
            }
        }
        // The block runs once per subscribe call, receiving that call's holder.
        return PermissionRequest { holder ->
            fun request() {
                // Fragment.requestPermissions needs API 23, the same bound requestIfNeeded checks
                // before calling this.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    permissionFragment.requestPermissions(permission, requestCode)
                }
            }
            // The fragment's activity serves as the context; if it is null, requestIfNeeded asks
            // the system anyway.
            requestIfNeeded(permissionFragment.activity, ::request, permission, requestCode, holder)
        }
    }

    @JvmStatic
    fun <F : FragmentActivity> requestSupportPermissions(activity: F, vararg permission: String): PermissionRequest<Unit> {
        val requestCode = PermissionUtils.nextRequestCode(pendingCallbacks)
        val permissionFragment = (activity.supportFragmentManager
            .findFragmentByTag("PermissionHelper_PermissionExecuteFragment_Tag")
                as? SupportPermissionFragment)
            ?: SupportPermissionFragment().apply {
                // commitNow attaches the fragment synchronously, so its context is available when
                // the request runs.
                activity.supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, this, "PermissionHelper_PermissionExecuteFragment_Tag")
                    .commitNow()
            }
        return PermissionRequest { holder ->
            fun request() {
                permissionFragment.requestPermissions(permission, requestCode)
            }
            requestIfNeeded(permissionFragment.context, ::request, permission, requestCode, holder)
        }
    }

    // On API 23+ the request runs unless a context is present and every permission is already granted.
    private fun requestIfNeeded(
            context: Context?,
            action: () -> Unit,
            permission: Array<out String>,
            requestCode: Int,
            holder: ObserverHolder<Unit>
    ) {
        // Below API 23 the result is success without asking. Example on API 23+: CAMERA granted,
        // RECORD_AUDIO not, so all() is false and the request runs.
        val shouldRequestPermission = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            !(context != null && permission.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED })
        } else {
            false
        }
        if (shouldRequestPermission) {
            // The holder is stored before the request starts, so the result callback can find it
            // by code.
            pendingCallbacks[requestCode] = holder
            action()
        } else {
            // Success here is reported synchronously, inside the caller's subscribe call.
            holder.permissionObserver.onSuccess(Unit)
        }
    }

    @JvmStatic
    fun onPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Codes that are unknown or already handled are ignored.
        val holder = pendingCallbacks.remove(requestCode) ?: return
        // Empty arrays mean the request was interrupted; it is treated as a denial with no
        // permission names.
        if (permissions.isEmpty() && grantResults.isEmpty()) {
            // invoke returns Unit when onDenied is set, so the dialog fallback runs only when
            // onDenied is null.
            holder.permissionObserver.onDenied?.invoke(emptyList()) ?: activity?.let { showDeniedDialog(it, emptyList()) }
        } else {
            // Collects names whose grant result is not GRANTED, by index. Example: [CAMERA,
            // RECORD_AUDIO] with results [GRANTED, DENIED] gives [RECORD_AUDIO].
            val deniedPermissions = grantResults.foldIndexed(mutableListOf<String>()) { index, destination, element ->
                if (element != PackageManager.PERMISSION_GRANTED) {
                    destination.add(permissions[index])
                }
                destination
            }
            if (deniedPermissions.isNotEmpty()) {
                holder.permissionObserver.onDenied?.invoke(deniedPermissions) ?: activity?.let { showDeniedDialog(it, deniedPermissions) }
            } else {
                holder.permissionObserver.onSuccess(Unit)
            }
        }
    }

    /**
     * onCancel, when given, replaces the toast and runs on the dialog's negative button.
     */
    fun showDeniedDialog(activity: Activity, deniedPermissions: List<String>, onCancel: (() -> Unit)? = null) {
        if (deniedPermissions.isEmpty()) {
            onCancel?.invoke() ?: Toast.makeText(activity, R.string.permission_failed, Toast.LENGTH_SHORT).show()
        } else {
            // Denied permissions for which the system no longer shows a rationale
            val permissions = deniedPermissions.filter {
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }.toMutableList()
            // A dialog is shown only when every denied permission no longer shows a rationale.
            // Example: CAMERA and SEND_SMS denied, CAMERA still shows a rationale, so the filtered
            // list has 1 of 2 and only the toast or onCancel happens.
            if (permissions.size < deniedPermissions.size) {
                onCancel?.invoke() ?: Toast.makeText(activity, R.string.permission_failed, Toast.LENGTH_SHORT).show()
            } else {
                permissions.remove("")
                // Each permission maps to a localized group name; toSet merges duplicates, so fine
                // and coarse location appear once before joining with commas.
                val groups = permissions.map {
                    when (it) {
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> activity.getString(R.string.permission_group_location)

                        Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.WRITE_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS -> activity.getString(R.string.permission_group_phone)

                        Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_MMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.SEND_SMS -> activity.getString(
                                R.string.permission_group_sms
                        )

                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES -> activity.getString(R.string.permission_group_storage)

                        Manifest.permission.CAMERA -> activity.getString(R.string.permission_group_camera)

                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS -> activity.getString(R.string.permission_group_contacts)

                        Manifest.permission.BODY_SENSORS -> activity.getString(R.string.permission_group_sensors)

                        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> activity.getString(R.string.permission_group_calendar)

                        Manifest.permission.RECORD_AUDIO -> activity.getString(R.string.permission_group_microphone)

                        else -> {
                            // An unmapped permission is logged and shown with its prefix removed,
                            // so "android.permission.BLUETOOTH_SCAN" is shown as "BLUETOOTH_SCAN".
                            Log.e("PermissionHelper", "undefined permission for display: $it")
                            it.replace("android.permission.", "")
                        }
                    }
                }.toSet().joinToString(",")
                // OK opens this app's settings page; Cancel calls onCancel if given, otherwise it
                // only closes the dialog.
                AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle(R.string.permission_disabled)
                        .setMessage(activity.getString(R.string.permission_never_ask_again_tips, groups))
                        .setPositiveButton(R.string.text_ok) { _, _ -> PermissionUtils.openAppSettings(activity) }
                        .setNegativeButton(R.string.text_cancel, onCancel?.let { DialogInterface.OnClickListener { _, _ -> it() } })
                        .show()
            }
        }
    }
}
