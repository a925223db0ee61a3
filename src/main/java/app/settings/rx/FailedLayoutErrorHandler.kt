/*
 * Reacts to any error by asking the home tab fragment's failed-loading layout to show its failed
 * state, ignoring the error itself.
 */
package app.settings.rx

import app.R
import cn.belnorex.ui.core.FailedLoadingEmptyLayout

internal class FailedLayoutErrorHandler(private val fragment: HomeTabFragment) : Function1<Throwable, Unit> {
    override operator fun invoke(it: Throwable) {
        fragment.requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_tab).scheduleShowFailed()
    }
}
