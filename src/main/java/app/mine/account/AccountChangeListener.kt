package app.mine.account

import mine.account.status.AccountEvent

/** Any change of the account (login, logout, bind, switch) reloads the Mine tab. */
class AccountChangeListener(private val fragment: MineTabFragment) : (AccountEvent?) -> Unit {
    override fun invoke(event: AccountEvent?) {
        if (event != null && fragment.view != null) {
            fragment.requestMineRootPageModel()
        }
    }
}
