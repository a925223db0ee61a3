/*
 * On any error it schedules the failed state on the mine tab's root layout, so the fragment view
 * must exist.
 */
package app.mine.account

import app.mine.payment.ViewIds
import cn.belnorex.ui.core.FailedLoadingEmptyLayout

class MineTabErrorAction(
    private val owner: MineTabFragment
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        owner.requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_root_tab).scheduleShowFailed()
    }
}
