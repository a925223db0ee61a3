/*
 * Clears the app cache behind a loading dialog and reports the outcome. On invoke it opens the
 * dialog. The dialog's setup callback starts the clear on a background thread and returns its
 * Disposable. The result comes back on the main thread, where the dialog is closed and a toast is
 * shown. On success the settings list is also rebuilt with fresh click actions for this activity.
 */
package app.mine.settings.actions

import app.account.session.CommonDialogs
import app.dorrato.detail.SettingViewModel
import app.divider.AppToast
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.R
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ClearCacheAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        CommonDialogs.showLoadingDialogWithTips(
            activity,
            null,
            fun(dh: DialogHelper): Disposable {
                // Runs on the main thread. A false result did not throw, but it is still reported
                // with the same failure toast that errorBlock shows.
                val successBlock: (Boolean) -> Unit = { cleared ->
                    dh.dialog.dismiss()
                    if (cleared) {
                        // Rebuilds every settings row with new action instances bound to this
                        // activity. The argument order fixes which handler the view model gets for
                        // each row.
                        activity.viewModel.buildSettingItems(
                            SettingsSecurityPswClickRef(activity),
                            SettingsLanguageClickAction(activity),
                            SettingsRegionClickAction(activity),
                            SettingsClearCacheClickAction(activity),
                            SettingsDirectPromotionClickAction(activity),
                            SettingsAboutConnectClickAction(activity),
                            activity::onLogoutClick
                        )
                        AppToast.makeSecondary(activity, activity.getString(R.string.resources_text_cleaned_up)).show()
                    } else {
                        AppToast.makeError(activity, activity.getString(R.string.resources_text_fail_to_clean_up)).show()
                    }
                }
                // Used when the clear throws. Like the success path, it dismisses the dialog
                // before showing the failure toast.
                val errorBlock: () -> Unit = {
                    dh.dialog.dismiss()
                    AppToast.makeError(activity, activity.getString(R.string.resources_text_fail_to_clean_up)).show()
                }
                // The clear runs on the IO scheduler, and its result is observed on the main
                // thread because both blocks touch the dialog and views. The subscription's
                // Disposable is returned to the dialog helper.
                return Observable.fromCallable { SettingViewModel.clearCacheDirectory(activity) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { SettingViewModel.invokeSuccessBlock(successBlock, it) },
                        { SettingViewModel.logClearCacheError(errorBlock, it) }
                    )
            }
        ).show()
    }
}
