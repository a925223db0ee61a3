/*
 * The dialog action for the identity-info step. It submits the info through the view model, using
 * UserInfoNextAction on success and UserInfoErrorHandler on failure, both of which dismiss the
 * same dialog.
 */
package account.verification.fragment

import com.soltalio.yflink.module.account.controller.userverification.UserInfoVerifyFragment
import app.ui.dialog.DialogHelper
import io.reactivex.disposables.Disposable

class UserInfoVerifyRequestAction(private val fragment: UserInfoVerifyFragment) : Function1<DialogHelper, Disposable> {
    override fun invoke(dialog: DialogHelper): Disposable {
        return fragment.viewModel.submit(
                UserInfoNextAction(dialog, fragment),
                UserInfoErrorHandler(dialog, fragment)
        ).also {
            // The subscription is also added to the fragment's destroyDisposables before it is
            // returned to the dialog.
            fragment.destroyDisposables.add(it)
        }
    }
}
