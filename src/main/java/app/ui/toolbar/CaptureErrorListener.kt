/*
 * Camera preview listener for a capture activity. A camera error is logged and ends the activity
 * with RESULT_CANCELED. A stopped preview closes the activity only while a scan result is pending.
 * The other callbacks do nothing.
 */
package app.ui.toolbar

import android.app.Activity
import app.logging.Log2
import com.soltalio.yflink.module.middleware.common.controller.YFCaptureActivity
import com.journeyapps.barcodescanner.CameraPreview

class CaptureErrorListener(private val activity: YFCaptureActivity) : CameraPreview.StateListener {
    override fun previewSized() {

    }

    override fun cameraError(e: Exception) {
        Log2.error("capture activity on camera error,error = $e")
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    override fun previewStarted() {

    }

    override fun previewStopped() {
        if (activity.scanResultPending) {
            activity.finish()
        }
    }

    override fun cameraClosed() {

    }
}
