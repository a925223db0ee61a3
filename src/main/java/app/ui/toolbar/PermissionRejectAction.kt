/*
 * Handler for rejected permissions that shows the capture activity's reject dialog, whichever
 * permissions are listed.
 */
package app.ui.toolbar

import com.soltalio.yflink.module.middleware.common.controller.YFCaptureActivity

class PermissionRejectAction(private val activity: YFCaptureActivity) : (List<String>) -> Unit {
    override fun invoke(p1: List<String>) {
        activity.permissionRejectDialog.show()
    }
}
