/*
 * Builds the settings menu list for the logged-in or logged-out state and publishes it through
 * settingItems, keeping a reference to the direct-promotion item. loadUserPersonalInfo later
 * fetches personal info, turns its optout value into a 0 or 1 flag stored per user id through
 * ArrayListBuilder, and refreshes that item's right-hand text from the flag. The refresh only
 * finds the item if buildSettingItems has already run and put it in the current list. The
 * companion object clears the cache directories and forwards cache-clearing results to callbacks.
 */
package app.dorrato.detail

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.account.session.PasscodeManager
import app.account.session.AccountSessionManager
import app.android.CacheUtils
import app.android.LocaleUtils2
import app.logging.Log2
import app.policy.request.PersonalInfoRequests
import app.ui.R
import com.soltalio.yflink.network.model.setting.PersonalInfoResponse
import app.util.AppUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import mine.settings.items.LogoutItem
import mine.settings.items.SettingItem
import app.network.config.ArrayListBuilder

class SettingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Typed as Any because it mixes SettingItem and LogoutItem entries.
     */
    val settingItems = MutableLiveData<List<Any>>()

    /**
     * Set only by buildSettingItems; null whenever the current list has no direct-promotion entry.
     */
    internal var directPromotionItem: SettingItem? = null

    fun loadUserPersonalInfo(
        context: Context,
        successBlock: (Int) -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        // With no current account or no mmaClientId the id is empty and the error path is taken.
        val mmaClientId = (AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: "")
        val personalInfoSingle = if (mmaClientId.isEmpty()) {
            // This branch makes no network call, runs none of the logging hooks and has no
            // schedulers, so errorBlock runs on the subscribing thread.
            Single.error<PersonalInfoResponse>(Throwable("not bind, no mmaclientId"))
        } else {
            // Requests run on the io scheduler and results are delivered on the main thread; the
            // log hooks record the start, success and failure of the request.
            ServiceProviders.settingProvider.getPersonalInfo(mmaClientId)
                .singleOrError()
                .compose(CommonResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(PersonalInfoRequests::logPersonalInfoStart)
                .doOnSuccess(PersonalInfoRequests::logPersonalInfoSuccess)
                .doOnError(PersonalInfoRequests::logPersonalInfoError)
        }
        // The response is reduced to one Boolean before it reaches updateDirectPromotionRight.
        return personalInfoSingle
            .map(::isDirectPromotionOpen)
            .subscribe(
                { updateDirectPromotionRight(context, successBlock, it) },
                { onPersonalInfoError(errorBlock, it) }
            )
    }

    private fun isDirectPromotionOpen(response: PersonalInfoResponse): Boolean {
        // Only an optout of 0 counts as open; any other value counts as closed.
        return response.optout == 0
    }

    private fun updateDirectPromotionRight(
        context: Context,
        successBlock: (Int) -> Unit,
        open: Boolean
    ) {
        // If there is no direct-promotion item or it is not in the current list, nothing is stored
        // and successBlock is not called.
        val list = settingItems.value
        val item = directPromotionItem
        if (item != null) {
            // indexOf matches by equals; the index found is what successBlock receives, so the
            // caller can refresh just that row.
            val index = list?.indexOf(item) ?: -1
            if (index >= 0) {
                val userId = AccountSessionManager.getInstance().getUserId()
                if (open) {
                    // Open stores 0 and closed stores 1 under a key built from the user id;
                    // getDirectPromotionStatus reads the same key.
                    ArrayListBuilder.put("Account_USER_DIRECT_PROMOTION_RIGHT_" + userId, 0)
                } else {
                    ArrayListBuilder.put("Account_USER_DIRECT_PROMOTION_RIGHT_" + userId, 1)
                }

                // The text is read back from the value just stored. The item is changed in place
                // and settingItems is not reassigned, so live-data observers are not notified;
                // successBlock is the only signal.
                item.rightText = getDirectPromotionStatus(context)

                successBlock(index)
            }
        }
    }

    private fun onPersonalInfoError(errorBlock: (Throwable) -> Unit, error: Throwable) {
        errorBlock(error)
    }

    /**
     * 取得直接推送顯示狀態
     */
    fun getDirectPromotionStatus(context: Context): String {
        // -1 is the default when nothing has been stored for this user, which gives empty text.
        val index = ArrayListBuilder.getInt("Account_USER_DIRECT_PROMOTION_RIGHT_" + AccountSessionManager.getInstance().getUserId(), -1)
        return when (index) {
            0 -> context.getString(R.string.resources_text_read_and_agree)
            1 -> context.getString(R.string.resources_text_disagree)
            else -> ""
        }
    }

    /**
     * 建立設定頁面所需項目
     * @param securityPswAction 安全密碼
     * @param languageAction 語言選擇
     * @param regionAction 商品及服務範圍選擇
     * @param clearCacheAction 清理緩存
     * @param directPromotionRight 直接推送權益
     * @param aboutConnectAction 關於應用
     * @param logoutAction 登出
     */
    fun buildSettingItems(
        securityPswAction: () -> Unit,
        languageAction: () -> Unit,
        regionAction: () -> Unit,
        clearCacheAction: () -> Unit,
        directPromotionRight: () -> Unit,
        aboutConnectAction: () -> Unit,
        logoutAction: () -> Unit,
    ) {
        // Logged-in users get security, direct-promotion and logout entries that the logged-out
        // list leaves out.
        if (AccountSessionManager.getInstance().isLoggedIn()) {
            val passcode = PasscodeManager.getInstance()
            val hasSecurityPassword = passcode.busPasswordProvider.isPasswordSet()
            val listTemp = mutableListOf<Any>()
            // The security entry appears only if at least one of these five session flags is set.
            if (AccountSessionManager.getInstance().run {
                    hasBiometric || hasDirectPromotion || hasFaceId || hasPasscode || hasPattern
                }) {
                // Compared with true, so a null result falls to the set-password title.
                if (hasSecurityPassword == true) {
                    // createSettingItem returns non-null for every title id used in this method,
                    // so these !! checks do not throw.
                    val securityItem = createSettingItem(R.string.resources_text_security_password_management, securityPswAction)!!
                    listTemp.add(securityItem)
                } else {
                    val securityItem = createSettingItem(R.string.resources_text_set_security_password, securityPswAction)!!
                    listTemp.add(securityItem)
                }
            }

            val languageItem = createSettingItem(R.string.resources_text_language_selection, languageAction)!!
            listTemp.add(languageItem)

            val regionItem = createSettingItem(R.string.resources_text_product_region, regionAction)!!
            listTemp.add(regionItem)

            val cacheItem = createSettingItem(R.string.resources_text_clean_up_cache, clearCacheAction)!!
            listTemp.add(cacheItem)

            if (AccountSessionManager.getInstance().hasDirectPromotion) {
                // The cast is needed because createSettingItem returns Any?; this title's branch
                // builds a SettingItem.
                val directPromotionSettingItem = createSettingItem(
                    titleId = R.string.resources_text_direct_promotion_setting,
                    action = directPromotionRight
                )!! as SettingItem
                // Kept so updateDirectPromotionRight can find and update this exact item later.
                directPromotionItem = directPromotionSettingItem
                listTemp.add(directPromotionSettingItem)
            } else {
                // Cleared so that a later personal-info load does not update an item from an
                // earlier list.
                directPromotionItem = null
            }

            val aboutItem = createSettingItem(R.string.resources_text_about_yflink, aboutConnectAction)!!
            listTemp.add(aboutItem)

            val logoutItem = createSettingItem(R.string.resources_text_log_out, logoutAction)!!
            listTemp.add(logoutItem)

            // Order: security, language, region, cache, direct promotion, about, logout.
            settingItems.value = listTemp
        } else {
            // Logged-out order: language, region, cache, about.
            val listTemp = mutableListOf<Any>()

            val languageItem = createSettingItem(R.string.resources_text_language_selection, languageAction)!!
            listTemp.add(languageItem)

            val regionItem = createSettingItem(R.string.resources_text_product_region, regionAction)!!
            listTemp.add(regionItem)

            val cacheItem = createSettingItem(R.string.resources_text_clean_up_cache, clearCacheAction)!!
            listTemp.add(cacheItem)

            val aboutItem = createSettingItem(R.string.resources_text_about_yflink, aboutConnectAction)!!
            listTemp.add(aboutItem)

            directPromotionItem = null

            settingItems.value = listTemp
        }
    }

    /**
     * 建立設定選單項目
     * @param titleId 文字
     * @param action 點擊
     */
    fun createSettingItem(
        titleId: Int,
        action: () -> Unit
    ): Any? {
        // Used for reading the locale, the cache size and string resources in the branches below.
        val application = getApplication<Application>()
        // Each title id maps to one item type; an unknown id gives null.
        return when (titleId) {
            R.string.resources_text_security_password_management -> {
                // Both security items hide their arrow.
                val enabled = false
                SettingItem(
                    titleRes = R.string.resources_text_security_password_management,
                    arrowVisible = enabled,
                    clickAction = { action() }
                )
            }
            R.string.resources_text_set_security_password -> {
                val enabled = false
                SettingItem(
                    titleRes = R.string.resources_text_set_security_password,
                    arrowVisible = enabled,
                    clickAction = { action() }
                )
            }
            R.string.resources_text_language_selection -> {
                val enabled = true
                val locale = LocaleUtils2.currentLocale(application)

                // Locales other than these three leave the right-hand text blank.
                val rightText = when (locale) {
                    LocaleUtils2.ZH_HANS_CN -> application.getString(R.string.resources_text_simplified_chinese)
                    LocaleUtils2.ZH_HANT_HK -> application.getString(R.string.resources_text_traditional_chinese)
                    LocaleUtils2.ENGLISH -> application.getString(R.string.resources_text_english)
                    else -> ""
                }

                SettingItem(
                    titleRes = R.string.resources_text_language_selection,
                    rightText = rightText,
                    arrowVisible = enabled,
                    clickAction = { action() }
                )
            }
            R.string.resources_text_product_region -> {
                // Falls back to "HK" when no region has been stored; any other stored code leaves
                // the text blank.
                val regionCode = ArrayListBuilder.getString("app_region", "HK")

                val rightText = when(regionCode) {
                    "HK" -> application.getString(R.string.resources_text_hong_kong)
                    "MO" -> application.getString(R.string.resources_text_macao)
                    else -> ""
                }
                SettingItem(
                    titleRes = R.string.resources_text_product_region,
                    rightText = rightText,
                    arrowVisible = true,
                    clickAction = { action() }
                )
            }
            R.string.resources_text_clean_up_cache -> {
                val cacheSize = CacheUtils.getCacheSize(application, "M")
                // The size and its level are joined and followed by "B". Example: size 12 with
                // formatLevel "M" gives "12MB".
                val rightText = "${cacheSize.size}${cacheSize.formatLevel}B"
                SettingItem(
                    titleRes = R.string.resources_text_clean_up_cache,
                    rightText = rightText,
                    arrowVisible = false,
                    clickAction = { action() }
                )
            }
            R.string.resources_text_direct_promotion_setting -> {
                // Blank until loadUserPersonalInfo has stored a flag for the current user.
                val rightText = getDirectPromotionStatus(application)

                SettingItem(
                    titleRes = R.string.resources_text_direct_promotion_setting,
                    rightText = rightText,
                    arrowVisible = false,
                    clickAction = { action() }
                )
            }
            R.string.resources_text_about_yflink -> {
                SettingItem(
                    titleRes = R.string.resources_text_about_yflink,
                    arrowVisible = false,
                    clickAction = { action() }
                )
            }
            R.string.resources_text_log_out -> {
                // The logout entry uses its own type, with no right-hand text or arrow setting.
                LogoutItem(
                    titleRes = R.string.resources_text_log_out,
                    clickAction = { action() }
                )
            }
            else -> null
        }
    }

    companion object {

        /**
         * Returns true only when both steps succeed.
         */
        fun clearCacheDirectory(context: Context): Boolean {
            val clearExternalCache = CacheUtils.clearExternalCache(context)
            val deleteDirectory = AppUtils.deleteRecursively(context.cacheDir)
            // The non-short-circuit and lets both clears run before the results are combined, even
            // if the first one fails.
            return clearExternalCache and deleteDirectory
        }

        /**
         * Passes the clear-cache result to the caller's callback unchanged.
         */
        fun invokeSuccessBlock(successBlock: (Boolean) -> Unit, result: Boolean) {
            successBlock(result)
        }

        /**
         * Logs the failed clear, then runs errorBlock.
         */
        fun logClearCacheError(
            errorBlock: () -> Unit,
            error: Throwable
        ) {
            // The error is only logged; errorBlock gets no details about it.
            Log2.info("clear cache failed error = $error")
            errorBlock()
        }
    }
}
