/*
 * Keeps the settings button in step with the account switch panel. It blocks opening the panel
 * while the last profile load failed and retries the load instead. loadFailed is the shared state:
 * the retry callbacks set it, and the next toggle reads it.
 */
package app.mine.account

import android.view.View
import android.widget.ImageButton
import app.account.profile.UserProfile
import app.account.session.AccountSessionManager
import app.mine.payment.ViewIds
import com.soltalio.yflink.module.middleware.accountswitch.widget.AccountSwitchLayout

class AccountSwitchCallback(
    private val owner: MineTabFragment
) : AccountSwitchLayout.OnAccountSwitchViewListener {

    override fun onSwitchViewStateChanged(isClosing: Boolean) {
        // INVISIBLE hides the button but keeps its layout space.
        val visibility = if (isClosing) View.INVISIBLE else View.VISIBLE
        owner.requireView().findViewById<ImageButton>(ViewIds.ib_settings).visibility = visibility
        owner.accountSwitchHidden = isClosing
    }

    /**
     * Returns true, blocking the toggle, only when loadFailed is set; the retry subscription is
     * added to destroyDisposables.
     */
    override fun shouldInterceptToggle(): Boolean {
        if (owner.loadFailed) {
            owner.loadingDialog.show()
            owner.destroyDisposables.addAll(
                AccountSessionManager.getInstance().loadUserProfile().subscribe(
                    { onSwitchSucceeded(owner, it) },
                    { onSwitchFailed(owner, it) }
                )
            )
        }
        return owner.loadFailed
    }

    companion object {
        /**
         * Both outcomes dismiss the dialog and close the switch view; only the loadFailed value
         * left behind differs.
         */
        fun onSwitchSucceeded(owner: MineTabFragment, result: UserProfile) {
            owner.loadFailed = false
            owner.loadingDialog.dialog.dismiss()
            (owner.requireView().findViewById<View>(ViewIds.asl_switch_account_layout) as AccountSwitchLayout)
                .showAccountSwitchView(false)
        }

        fun onSwitchFailed(owner: MineTabFragment, throwable: Throwable) {
            owner.loadFailed = true
            owner.loadingDialog.dialog.dismiss()
            (owner.requireView().findViewById<View>(ViewIds.asl_switch_account_layout) as AccountSwitchLayout)
                .showAccountSwitchView(false)
        }
    }
}
