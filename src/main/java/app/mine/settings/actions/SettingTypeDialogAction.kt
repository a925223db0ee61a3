/*
 * A dialog setup callback that loads the user's personal info through the settings view model and
 * returns that load's Disposable. On success it closes the dialog, refreshes the updated row and
 * opens the direct promotion right screen. On failure it closes the dialog and, for most errors,
 * shows a retry toast.
 */
package app.mine.settings.actions

import app.divider.AppToast
import app.network.response.ApiException
import app.route.hooks.TaskRouter
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.R
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import io.reactivex.disposables.Disposable

class SettingTypeDialogAction(private val activity: SettingsActivity) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        return activity.viewModel.loadUserPersonalInfo(
            activity,
            fun(index: Int) {
                dialog.dialog.dismiss()
                activity.settingTypeAdapter.notifyItemChanged(index)
                // DirectPromotionRouteConfig adds the stored right status to the route before the
                // screen starts.
                TaskRouter.routeTo(activity, "/mine/DirectPromotionRightActivity", DirectPromotionRouteConfig, autoStart = true, clearTop = true)
            },
            fun(error: Throwable) {
                dialog.dialog.dismiss()
                when (error) {
                    is ApiException -> when (error.code) {
                        // An ApiException without a code is treated the same as a network failure.
                        null -> AppToast.makeNeutral(activity, activity.getString(R.string.resources_text_network_exception_and_retry)).show()
                        // These listed codes close the dialog without showing any toast.
                        200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> {}
                        else -> {
                            // For every other code, this resolves to the network retry text.
                            val message = when {
                                else -> activity.getString(R.string.resources_text_network_exception_and_retry)
                            }
                            AppToast.makeNeutral(activity, message).show()
                        }
                    }
                    else -> AppToast.makeNeutral(activity, activity.getString(R.string.resources_text_network_exception_and_retry)).show()
                }
            }
        )
    }
}
