package k.r.b.e.e.mpf.position.detail

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.mpf.position.MpfPositionDetailActivity

class MpfPositionDialogShower(
    private val activity: MpfPositionDetailActivity,
) : (DialogHelper) -> Any? {
    /**
     * Fetches the overview for the activity's current fund and name. The dialog goes to the error
     * handler, which dismisses it on failure.
     */
    override fun invoke(dialog: DialogHelper): Any? {
        return MpfPositionDetailActivity.viewModelOf(activity).fetchOverview(
            lifeCycleOwner = activity,
            fundId = activity.fundId,
            errorToast = MpfPositionErrorToastHandler(dialog, activity),
            fundName = activity.fundName
        )
    }
}
