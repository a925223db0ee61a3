/*
 * Confirms logout. It closes the confirmation dialog, then shows a loading dialog driven by
 * SettingsLogoutAction, which receives a one-second delayed Single carrying the activity's
 * accountDisposable.
 */
package app.mine.settings.actions

import app.account.session.CommonDialogs
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LogoutAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        // Closed first so the confirmation and loading dialogs are never on screen together.
        activity.logoutDialog.dialog.dismiss()
        CommonDialogs.showLoadingDialogWithTips(
            activity,
            null,
            SettingsLogoutAction(
                Single.fromCallable { activity.accountDisposable }
                    .delay(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()),
                activity
            )
        ).show()
    }
}
