/*
 * Runs when an account entry is picked and is bound to one list position. It closes the switcher
 * view first, then reads the entry at that position; an out-of-range position or a title item does
 * nothing more. The chosen session is compared with the current user using ids that depend on
 * bindType. Only when they differ does it act: bindType 0 switches in place, while 1 to 3 go
 * through launchBindPrecautions.
 */
package app.accountswitch.popup

import android.content.Context
import app.account.session.AccountSessionManager
import app.accountswitch.model.AccountOption
import com.soltalio.yflink.module.middleware.accountswitch.widget.AccountSwitchLayout

/**
 * accounts is the same mixed list of titles and options that the list shows, and position indexes
 * into it.
 */
internal class SwitchAccountAction(private val layout: AccountSwitchLayout,
                                   private val accounts: List<Any>,
                                   private val position: Int) : (Context) -> Unit {
    override operator fun invoke(context: Context) {
        layout.accountSwitchView.dismiss()
        (accounts.getOrNull(position) as? AccountOption)?.let { account ->
            //要切换的目标账户, 是否同一个账户
            val target = account.userClientModel
            val current = AccountSessionManager.get().currentUser()
            // The match needs a current user and an equal bindType. Type 0 compares mmaClientId;
            // types 1 to 3 compare businessClientId and accountId; any other type never matches.
            // Example: both bindType 2 but accountIds differ, so same is false and
            // launchBindPrecautions runs with 2.
            val same = current != null && target.bindType == current.bindType && when (target.bindType) {
                0 -> target.mmaClientId == current.mmaClientId
                1 -> target.businessClientId == current.businessClientId && target.accountId == current.accountId
                2 -> target.businessClientId == current.businessClientId && target.accountId == current.accountId
                3 -> target.businessClientId == current.businessClientId && target.accountId == current.accountId
                else -> false
            }
            if (same.not()) {
                // A bindType outside 0 to 3 falls through this when with no action.
                when (account.userClientModel.bindType) {
                    0 -> {
                        // For type 0, the label, the session and the selected index are all
                        // updated here, without the precautions step.
                        layout.tvSwitchedAccountName.text = account.optionName
                        AccountSessionManager.get().setCurrentUser(account.userClientModel)
                        layout.selectedAccountIndex = position
                    }
                    1 -> layout.launchBindPrecautions(account, position, 1)
                    2 -> layout.launchBindPrecautions(account, position, 2)
                    3 -> layout.launchBindPrecautions(account, position, 3)
                }
            }
        }
    }
}
