package app.ui.toolbar

import com.soltalio.yflink.module.middleware.common.controller.YFCaptureActivity

class CaptureStopAction(private val activity: YFCaptureActivity) : (Unit) -> Unit {
    /**
     * Resumes the scanner's camera preview before decoding restarts, in that order.
     */
    override fun invoke(p1: Unit) {
        activity.barcodeScannerView.barcodeView.resume()
        activity.startDecoding()
    }
}
