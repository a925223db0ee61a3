package app.ui.toolbar

import com.soltalio.yflink.module.middleware.common.controller.YFCaptureActivity

class CaptureStopAction(private val activity: YFCaptureActivity) : (Unit) -> Unit {
    /**
     * Calls c() on the scanner view's a before decoding restarts, in that order.
     */
    override fun invoke(p1: Unit) {
        activity.barcodeScannerView.a.c()
        activity.startDecoding()
    }
}
