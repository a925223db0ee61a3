/*
 * Runs once the progress dialog exists: it starts the view model's updatePassword call and wires
 * its success and error actions to that same dialog.
 */
package app.account.buspassword.actions

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BiometricsPromptOpenActivity
import io.reactivex.disposables.Disposable

class BiometricsPromptDialogAction(private val activity: BiometricsPromptOpenActivity) : (DialogHelper) -> Disposable {
  override fun invoke(dialog: DialogHelper): Disposable {
    // The dialog cannot be cancelled, so only the success or error action can close it.
    dialog.dialog.setCancelable(false)
    val disposable = activity.viewModel
        .updatePassword(BiometricsPromptSuccessAction(dialog, activity),
            BiometricsOpenErrorAction(dialog, activity))
    // The subscription is disposed with the activity, and it is also returned to the caller.
    activity.addDisposableUntilDestroy(disposable)
    return disposable
  }
}
