/*
 * Copies fundId into mpfCode, so MpfPositionDataUpdateHandler then ignores any choice equal to
 * that id.
 */
package k.r.b.e.e.mpf.position.detail

import com.soltalio.yflink.module.mine.controller.mpf.position.MpfPositionDetailActivity

class MpfPositionRefreshAction(
    private val activity: MpfPositionDetailActivity,
) : () -> Unit {
    override fun invoke() {
        activity.mpfCode = activity.fundId
    }
}
