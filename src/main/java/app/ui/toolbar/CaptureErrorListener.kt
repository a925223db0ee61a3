package app.ui.toolbar

import android.app.Activity
import app.logging.Log2
import com.soltalio.yflink.module.middleware.common.controller.YFCaptureActivity
import k.k.a.d_2

class CaptureErrorListener(private val activity: YFCaptureActivity) : d_2.e_2 {
    override fun a() {

    }

    /**
     * A camera error ends the capture as cancelled, so the caller never receives a scan result.
     */
    override fun a(e: Exception) {
        Log2.error("capture activity on camera error,error = $e")
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    override fun b() {

    }

    /**
     * Finishes only while a scan result is pending. Otherwise the activity stays open.
     */
    override fun c() {
        if (activity.scanResultPending) {
            activity.finish()
        }
    }

    override fun d() {

    }
}
