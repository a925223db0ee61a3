package app.mine.account

import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.soltalio.yflink.R

/** A failed MPF overview request shows the failed view in the overview row. */
class OverviewRequestCallback(private val fragment: MineTabFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (fragment.view == null) return
        val layout = fragment.findViewById<FailedLoadingEmptyLayout>(R.id.flel_account_overview)
        layout.removeLoadingView()
        layout.showFailed()
    }
}
