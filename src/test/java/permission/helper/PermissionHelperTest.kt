/*
 * Runs PermissionHelper.requestPermissions for CAMERA on a bare FragmentActivity whose grant state
 * is set through Robolectric's application shadow. In the granted case the success callback must
 * have run by the time subscribe returns. In the denied case the test answers the recorded system
 * request itself and expects the error callback to receive the denied permission names.
 */
package permission.helper

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A granted permission goes straight to onSuccess; a denied one reaches onDenied. */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    private fun activity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup so it is already in place when the activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    @Test
    fun grantedPermissionSucceedsWithoutAsking() {
        val activity = activity()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        var granted = false
        PermissionHelper.requestPermissions(activity, Manifest.permission.CAMERA)
            .subscribe({ granted = true }, { })
        // Checked right after subscribe with no waiting, so success must be delivered
        // synchronously when the permission is already granted.
        assertTrue(granted)
    }

    @Test
    fun deniedPermissionIsReportedToTheCaller() {
        val activity = activity()
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        // The error callback's value is assigned to a List<String>, so the helper reports the
        // denied permission names rather than a Throwable.
        var denied: List<String>? = null
        PermissionHelper.requestPermissions(activity, Manifest.permission.CAMERA)
            .subscribe({ }, { denied = it })

        // The system dialog is answered with "deny".
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(listOf(Manifest.permission.CAMERA), denied)
    }
}
