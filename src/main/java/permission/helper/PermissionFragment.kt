/*
 * Platform fragment that receives the system's permission result and forwards it, with its current
 * activity, to PermissionHelper.
 */
package permission.helper

import android.app.Fragment

@Suppress("DEPRECATION")
internal class PermissionFragment
    : Fragment() {

    init {
        // Retained so the same instance survives activity recreation.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onPermissionsResult(activity, requestCode, permissions, grantResults)
    }
}
