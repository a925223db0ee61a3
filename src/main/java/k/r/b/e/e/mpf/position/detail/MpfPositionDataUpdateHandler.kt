/*
 * Takes a chosen item from the contribution-type popup and copies its value and text into the
 * activity's fundId and fundName. It then shows the loading dialog.
 */
package k.r.b.e.e.mpf.position.detail

import app.divider.ChooseItem
import com.soltalio.yflink.module.mine.controller.mpf.position.MpfPositionDetailActivity

class MpfPositionDataUpdateHandler(
    private val activity: MpfPositionDetailActivity,
) : (ChooseItem<String>) -> Unit {
    override fun invoke(data: ChooseItem<String>) {
        // The choice is compared with mpfCode, not fundId, so choosing the code already shown does
        // nothing.
        if (activity.mpfCode != data.value) {
            activity.fundId = data.value
            activity.fundName = data.text
            activity.mpfOverviewLoadingDialog.show()
        }
    }
}
