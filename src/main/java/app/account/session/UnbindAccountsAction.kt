/*
 * Applies a list of unbind requests to the cached user profile. Each request removes matching
 * accounts from a working copy of the account list and checks whether the current bind matches.
 * The pruned list is written back through the account provider, and then one of three outcomes
 * follows. If no accounts remain, the selection is cleared, the user is updated with USER_UNBIND
 * and the app routes to MainActivity. If only the current account was removed, the selection is
 * cleared, users are saved and the app routes to MainActivity with tab 3. Otherwise nothing
 * further happens.
 */
package app.account.session

import android.app.Activity
import app.account.profile.MobileChangeRequest
import app.logging.Log2
import app.route.hooks.TaskRouter
import mine.account.status.AccountEvent

/**
 * 账户解绑处理器。
 * 依据解绑列表移除缓存账号，必要时清理当前账号并切回主页。
 * 1. 遍历待解绑账号并移除匹配的缓存条目
 * 2. 解绑后缓存为空则清理登录并跳转主页
 * 3. 当前账号被解绑时清理当前账号并回到主页 Tab
 * 4. 保持未受影响账号不变
 */
class UnbindAccountsAction(
    private val session: AccountSessionManager,
    private val entries: List<MobileChangeRequest>,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        Log2.verbose("start to deal with unbind action")
        // 获取已缓存的账户列表（可能为空）。
        val cachedProfile = session.getUserProfile()
        // Filtering works on this copy until the write-back below. A null profile gives an empty
        // list, which later takes the no-accounts branch.
        val localList = cachedProfile?.accountInfoModels?.toMutableList() ?: mutableListOf()
        var shouldLogout = false

        // 根据解绑列表过滤账户，并识别是否需要清理当前账户。
        for (entry in entries) {
            val bindTypeId = entry.businessType
            val targetId = entry.businessClientId

            val updatedList = localList.filterNot { account ->
                val mmaMatch = account.businessType == bindTypeId && bindTypeId == 0 && account.mmaClientId == targetId
                val shopMatch = account.businessType == bindTypeId && account.businessClientId == targetId
                mmaMatch || shopMatch
            }
            localList.clear()
            localList.addAll(updatedList)
            // 当前绑定是否命中本次解绑
            val targetBind = session.getCurrentBindRequest()?.takeIf { bind ->
                val targetMatch = bind.bindType == bindTypeId && bindTypeId == 0 && bind.mmaClientId == targetId
                val shopMatch = bind.bindType == bindTypeId && bind.businessClientId == targetId
                targetMatch || shopMatch
            }
            // shouldLogout is only ever set, never reset, so one matching request is enough even
            // if later ones do not match.
            if (targetBind != null) {
                shouldLogout = true
            }
        }

        // 将更新后的账户列表写回本地缓存。
        cachedProfile?.accountInfoModels = localList
        cachedProfile?.let {
            session.accountProvider.setAccountInfo(it)
        }
        // 缓存为空时清理登录态并跳转至主容器。
        if (localList.isEmpty()) {
            session.accountProvider.selectAccount(null)
            session.accountProvider.updateUser(session.accountProvider.getUin(), null, session.accountProvider.getMmaClientId(), session.accountProvider.getMobile(), session.accountProvider.isBind(), null, AccountEvent.USER_UNBIND)
            TaskRouter.navigateActivity(activity, "/soltalio/MainActivity", MainTabRouter, RouteArrivalCallback(session, activity))
            Log2.verbose("the user unbound all accounts, kick out the login, and return to the login page")
        }
        // 当前账户位于解绑列表中时清理当前账户并回到主页。
        else if (shouldLogout) {
            session.accountProvider.selectAccount(null)
            session.accountProvider.saveUsers()
            // The route action clears the task and passes tab index 3, so the user lands on that
            // tab with no old activities behind it.
            TaskRouter.navigateActivityWithCallbacks(activity, "/soltalio/MainActivity", MainTabRouteAction)
            Log2.verbose("the user unbound the current account, and return to my tab page")
        }
        else {
            Log2.verbose("the local account list cache is not empty after unbinding, and the unbinding does not include the current account, no need to do anything")
        }
    }
}
