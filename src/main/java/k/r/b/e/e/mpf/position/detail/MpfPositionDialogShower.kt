/*
 * Given the loading dialog, this calls MpfOverviewViewModel.fetchOverview for the activity's
 * current fundId and fundName. It passes an MpfPositionErrorToastHandler that owns that dialog, so
 * a failed fetch dismisses it. It returns whatever fetchOverview returns.
 */
package k.r.b.e.e.mpf.position.detail

import app.mpf.overview.MpfOverviewViewModel
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.mpf.position.MpfPositionDetailActivity

class MpfPositionDialogShower(
    private val activity: MpfPositionDetailActivity,
) : (DialogHelper) -> Any? {
    override fun invoke(dialog: DialogHelper): Any? {
        return MpfOverviewViewModel.fetchOverview(
            MpfPositionDetailActivity.viewModelOf(activity),
            activity,
            activity.fundId,
            MpfPositionErrorToastHandler(dialog, activity),
            contributionTypeName = activity.fundName
        )
    }
}
