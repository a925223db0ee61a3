/*
 * Reacts to account events for the mine tab by first clearing the promotion flag and then taking
 * one path per event. A switch cancels the running load, forces a refresh and reloads the view
 * model for the current account. Binding a new account blanks the switch label and shows loading,
 * and when a bind request exists it may fetch the profile and then shows the promotion popup.
 * Unbind events stop after the flag reset, and every other event cancels the running load, sets
 * the header flags on login and starts a new load with an error action. The companion helper
 * builds an update-profile URL and routes to it.
 */
package app.mine.account

import android.net.Uri
import app.account.profile.UserProfile
import app.account.session.AccountSessionManager
import app.account.session.H5PathRepository
import app.logging.Log2
import app.mine.payment.ViewIds
import com.soltalio.yflink.module.middleware.accountswitch.widget.AccountSwitchLayout
import mine.account.status.AccountEvent
import router.interceptor.Router

class AccountActionHandler(
    private val owner: MineTabFragment
) : (AccountEvent) -> Unit {
    override fun invoke(event: AccountEvent) {
        // Reset on every event, so even the unbind branch, which does nothing else, clears it.
        owner.promotionShown = false
        when {
            event == AccountEvent.USER_SWITCH_ACCOUNT -> {
                owner.disposeIfActive(owner.disposable)
                owner.markForceRefresh()
                val viewModel = owner.viewModel
                // The result reaches the view model's state through d; this load is not stored in
                // owner.disposable.
                viewModel.load(
                    PhotoDialogDismissAction(owner),
                    AccountSessionManager.getInstance().getCurrentAccount()
                ).d { viewModel.setStateValue(it) }
            }
            event == AccountEvent.USER_BIND_NEW_ACCOUNT -> {
                owner.requireView()
                    .findViewById<AccountSwitchLayout>(ViewIds.asl_switch_account_layout)
                    .setAccountName("--")
                owner.disposeIfActive(owner.disposable)
                owner.showLoading()
                val bindRequest = AccountSessionManager.getInstance().getBindRequest()
                if (bindRequest != null) {
                    // Only an optIn of exactly "N" fetches the profile; the popup below is shown
                    // for any non-null bind request.
                    if (bindRequest.optIn == "N") {
                        AccountSessionManager.getInstance().fetchUserProfile()
                            .subscribe(
                                { launchUpdateProfile(owner, it) },
                                UpdateProfileErrorConsumer
                            )
                    }
                    MineTabFragment.showPromotionPopup(owner)
                }
            }
            // Unbind events leave the page untouched
            event == AccountEvent.USER_AUTO_UNBIND || event == AccountEvent.USER_ACCOUNT_UNBIND -> Unit
            else -> {
                owner.disposeIfActive(owner.disposable)
                // Only LOGIN changes these view model flags; other events go straight to the
                // reload.
                if (event == AccountEvent.LOGIN) {
                    owner.viewModel.apply {
                        isRefreshing = owner.pendingRefresh
                        isShowHeader = true
                        isShowTitle = true
                        isHideMenu = true
                    }
                    MineTabFragment.showPromotionPopup(owner)
                }
                // Kept in owner.disposable so the next event's disposeIfActive can cancel this
                // load.
                owner.disposable = owner.viewModel.loadAndHandleErrors(
                    PhotoDialogHideAction(owner),
                    showLoadingAction = null,
                    errorAction = MineTabErrorAction(owner)
                )
            }
        }
    }

    companion object {
        /**
         * The profile passed in is not read; if the fragment has no activity, nothing is routed.
         */
        fun launchUpdateProfile(owner: MineTabFragment, result: UserProfile) {
            Log2.verbose("Uin: ${AccountSessionManager.getInstance().getUin()}")
            val activity = owner.activity ?: return
            val routerUrl = "updateProfile?from=bind"

            val uri = Uri.parse(routerUrl)
            // For "updateProfile?from=bind" the path is "updateProfile" and the query gives one
            // parameter, from=bind.
            val path = uri.path

            val finalUrl: String
            if (path == null) {
                Log2.info("serviceConfig router url parse failed,router url: $routerUrl")
                finalUrl = H5PathRepository.instance.buildCustomUrl("", null)
            } else {
                val params = mutableMapOf<String, String>()
                // getQueryParameter returns the first value for each name, so a repeated key adds
                // one entry; names with a null value are skipped.
                uri.queryParameterNames.forEach { key ->
                    uri.getQueryParameter(key)?.let { params[key] = it }
                }
                finalUrl = H5PathRepository.instance.buildCustomUrl(path, params)
            }

            Router.route(activity, 0, finalUrl, null, null, null, true, false)
        }
    }
}
