/*
 * Retry callback for code binding that restarts the activity's QR scanning.
 */
package app.account.bind.route

import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.CodeBindActivity

class CodeBindRetryAction(val activity: CodeBindActivity) : Function0<Unit> {
    override fun invoke() {
        activity.restartScanning()
    }
}
