/*
 * On any error, whatever the throwable, it schedules the failed state on the account overview
 * layout, so the fragment view must exist.
 */
package app.mine.account

import app.mine.payment.ViewIds
import cn.belnorex.ui.core.FailedLoadingEmptyLayout

class AccountOverviewErrorAction(
    private val owner: MineTabFragment
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        owner.requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_account_overview).scheduleShowFailed()
    }
}
