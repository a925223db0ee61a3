/*
 * Builds and publishes the Mine tab's page model (HomeBundle) from the account session, the count
 * from getDorraToTotal and the service config, and uploads a new avatar. loadAndHandleErrors runs
 * two loads in order: loadCachedRootItems builds from the stored profile and cached config, then
 * loadConcatenatedItems reloads user info and fetches the config from the network, and each
 * resulting bundle is pushed to stateLiveData. buildModelForType picks the cards from the business
 * type and client type. Every bundle with a service card shares the single cardModel object, so
 * its status and services are changed in place and re-emitted by assigning stateLiveData.value to
 * itself. The count is stored under key 1 of a SparseArray and marks the matching service item
 * once the config arrives.
 */
package app.dorrato.detail

import android.content.Context
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.middleware.data.popup.PopupModel
import app.account.profile.UserProfile
import app.account.session.AccountSessionManager
import app.account.session.H5PathRepository
import app.account.session.PasscodeManager
import app.account.session.ServiceConfigDataType
import app.account.session.ServiceConfigRepository
import app.account.session.ServiceProviders
import app.account.session.WebLinkRepository
import app.home.menu.BusinessTypeCard
import app.home.menu.HomeBundle
import app.home.menu.LoginCard
import app.home.menu.MpfOverview
import app.home.menu.PageState
import app.home.menu.Placeholder
import app.home.menu.ServiceEntry
import app.home.menu.ServiceList
import app.home.menu.ProfileCard
import mine.account.status.ViewState
import app.locale.JsonUtil
import app.locale.LocaleUtils2
import app.logging.Log2
import app.mine.payment.DrawableIds
import app.mine.payment.model.PaymentStatus
import app.model.holder.IntWrapper
import app.network.config.ArrayListBuilder
import app.network.response.ApiException
import app.network.response.CommonResponseTransformer
import app.policy.request.getDorraToTotal
import app.policy.request.UserInfoRequests
import app.route.hooks.TaskRouter
import app.rx.StickyEventBus
import app.service.catalog.ServiceGroupList
import app.service.catalog.ServiceItem
import app.network.service.AccountRequests
import app.storage2.RegionUtils
import app.upload.log.startUpload
import app.upload.log.uploadFailed
import app.upload.log.uploadSuccess
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.ServiceConfigData
import com.soltalio.yflink.network.model.user.ModifyUserInformationRequest
import com.soltalio.yflink.network.model.user.OssData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class MineViewModel : ViewModel() {
    /**
     * Holds the latest page model. publishState replaces it, the in-place updates reassign it, and
     * state exposes it read-only.
     */
    val stateLiveData = MutableLiveData<HomeBundle>()
    /**
     * These four flags are read only when buildModelForType builds an MpfOverview, mapping in
     * order to hasOverview, hasServices, hasTips and hasBanner. Changing them affects only bundles
     * built afterwards.
     */
    var isRefreshing = false
    var isShowServices = true
    var isShowTitle = true
    var isHideMenu = false
    val state: LiveData<HomeBundle> = stateLiveData
    /**
     * Set only by applyRedDotsAndCache after a logged-in network load. It is null when no matching
     * item is found or the bundle has no card.
     */
    val redDotLiveData = MutableLiveData<ServiceItem>()

    /** Popups for the Mine tab to show; it shows the first one only. */
    val popupLiveData = MutableLiveData<PopupModel>()

    /** Set by the Mine tab while it is shown to the user. */
    var userVisible = false

    /** Set while the MPF overview asks for the security password. */
    var isVerifying = false

    /** The service config request started by the card's retry action, if any. */
    private var retryDisposable: Disposable? = null

    /**
     * The one service-card state shared by every bundle that shows services. buildModelForType
     * assigns this same object, so updates here show in whichever bundle is current. The lambda is
     * the retry action: it does anything only when the current bundle has a pageState, then
     * cancels any earlier retry and fetches the config again.
     */
    val cardModel: PageState = PageState(
        ViewState.Loading,
        {
            stateLiveData.value?.pageState?.let { model ->
                model.status = ViewState.Loading
                // Disposing first keeps only one retry request alive, so a slow earlier response
                // cannot overwrite a newer one.
                retryDisposable?.dispose()
                retryDisposable = loadRootServiceConfig().subscribe(
                    { serviceInfo ->
                        model.status = ViewState.Success
                        model.serviceInfo = serviceInfo
                        // The model was changed in place, so assigning the same bundle back is
                        // what notifies observers of the new status.
                        stateLiveData.value = stateLiveData.value
                    },
                    { error ->
                        model.status = ViewState.Failed(error)
                        // On failure the list is emptied, so the card shows no old services next
                        // to the error.
                        model.serviceInfo = ServiceGroupList(emptyList())
                        stateLiveData.value = stateLiveData.value
                    }
                )
            }
            // Runs right after the request starts, so observers see the Loading status before any
            // result arrives.
            stateLiveData.value = stateLiveData.value
        },
        ServiceGroupList(listOf())
    )

    /**
     * Builds the first, quick bundle from stored data. With businessType 0 it waits for
     * getDorraToTotal and keeps the count for marking service items. Any other business type
     * builds at once with an empty count array. isAutoRefresh decides, in requestRootPageItems,
     * whether the config comes from the network or from the cached JSON.
     */
    fun loadCachedRootItems(avatarClickAction: () -> Unit, isAutoRefresh: Boolean): Single<HomeBundle> {
        val userProfile = AccountSessionManager.getInstance().getUserProfile()
        // The client type is taken only when the bind request's bindType is 0. A missing bind
        // request, another bindType or missing client info all give -1. The same rule is repeated
        // in the methods below.
        val clientType =
            if (AccountSessionManager.getInstance().getBindRequest()?.bindType == 0) {
                AccountSessionManager.getInstance().getClientInfo()?.clientType ?: -1
            } else -1
        val businessType = AccountSessionManager.getInstance().getBusinessType()
        val requestBundle: Single<Pair<SparseArray<Int>, HomeBundle>> = if (businessType == 0) {
            getDorraToTotal(
                    true,
                    PaymentStatus.ToBeProcessedAndToPayment.code,
                    0,
                    10
                ).flatMap { count: Int ->
                    buildModelWithCountAndType(
                        businessType,
                        clientType,
                        userProfile,
                        avatarClickAction,
                        count
                    )
                }
        } else {
            Single.just(
                buildModelForType(
                    businessType,
                    clientType,
                    userProfile,
                    avatarClickAction
                )
            )
        }
        // Errors from the count request still fail this Single. Config errors are turned into a
        // failed card state inside requestRootPageItems.
        return requestBundle.flatMap {
            requestRootPageItems(isAutoRefresh, it)
        }
    }

    /**
     * Entry point for a full load. Single.concat subscribes to the network load only after the
     * cached load succeeds, so observers normally get two bundles in order. The first error from
     * either load stops the chain and goes to errorBlock, and no later bundle is published. The
     * caller owns the returned Disposable, because onCleared does not dispose it.
     */
    fun loadAndHandleErrors(
        avatarClickAction: () -> Unit,
        clickOnLoginAction: (() -> Unit)?,
        errorBlock: (Throwable) -> Unit,
    ): Disposable {
        val getUserProfileSingle = loadCachedRootItems(avatarClickAction = avatarClickAction, isAutoRefresh = false)
        val loadUserInfoSingle = loadConcatenatedItems(avatarClickAction, clickOnLoginAction)
        return Single.concat(
            getUserProfileSingle,
            loadUserInfoSingle
        ).subscribe({ bundle: HomeBundle ->
            publishState(bundle)
        }) { throwable: Throwable ->
            errorBlock(throwable)
        }
    }

    /**
     * For a logged-in user, this resets a failed card, reloads user info, builds the items and
     * then fetches the config from the network. Otherwise it returns the bundle from
     * loadDefaultModel, which has no service card.
     */
    fun loadConcatenatedItems(avatarClickAction: () -> Unit, clickOnLoginAction: (() -> Unit)?): Single<HomeBundle> {
        return if (AccountSessionManager.getInstance().isLoggedIn()) {
            // resetFailedState runs only when this Single is subscribed. Inside
            // loadAndHandleErrors, that is after the cached bundle has been published.
            Single.fromCallable { resetFailedState() }
                .flatMap {
                    onUserInfoLoad(avatarClickAction)
                }
                .flatMap { pair ->
                    loadWithOptionalAction(clickOnLoginAction, this, pair)
                }
        } else {
            Single.fromCallable { loadDefaultModel() }
        }
    }

    // Puts a failed service card back into loading before the user info is reloaded
    private fun resetFailedState(): String {
        val pageState = stateLiveData.value?.pageState
        if (pageState != null && pageState.status is ViewState.Failed) {
            pageState.status = ViewState.Loading
            stateLiveData.value = stateLiveData.value
        }
        return ""
    }

    /**
     * Used by onErrorReturn when loading user info fails. It rethrows, so the load still fails,
     * unless the user is logged in and the passcode has timed out. In that case the bundle is
     * built from the profile already in the session, with an empty count array and no count
     * request.
     */
    private fun fallbackOnError(
        error: Throwable,
        avatarClickAction: () -> Unit,
    ): Pair<SparseArray<Int>, HomeBundle> {
        val manager = AccountSessionManager.getInstance()
        if (!manager.isLoggedIn() || !PasscodeManager.getInstance().isTimedOut()) {
            throw error
        }
        val profile = AccountSessionManager.getInstance().getUserProfile()
        val businessType = AccountSessionManager.getInstance().getBusinessType()
        val clientType =
            if (AccountSessionManager.getInstance().getBindRequest()?.bindType == 0) {
                AccountSessionManager.getInstance().getClientInfo()?.clientType ?: -1
            } else -1
        return buildModelForType(
            businessType,
            clientType,
            profile,
            avatarClickAction
        )
    }

    /**
     * Errors from both loadUserInfo and loadUserProfileItems, including the count request, reach
     * fallbackOnError.
     */
    private fun onUserInfoLoad(avatarClickAction: () -> Unit): Single<Pair<SparseArray<Int>, HomeBundle>> {
        return AccountSessionManager.getInstance().loadUserInfo()
            .flatMap { profile: UserProfile ->
                loadUserProfileItems(avatarClickAction, profile)
            }
            .onErrorReturn { error ->
                fallbackOnError(error, avatarClickAction)
            }
    }

    /**
     * A businessType of -1 falls into the else branch of buildModelForType. That branch logs it
     * and, when the user is not logged in, shows only a LoginCard. The count array is dropped.
     */
    private fun loadDefaultModel(): HomeBundle {
        return buildModelForType(-1, 0).second
    }

    /**
     * Bundles without a pageState, such as the placeholder or LoginCard ones, pass through
     * unchanged. Both branches turn config errors into a card state, so the config never makes
     * this Single fail.
     */
    private fun requestRootPageItems(
        isAutoRefresh: Boolean,
        pair: Pair<SparseArray<Int>, HomeBundle>
    ): Single<HomeBundle> {
        val redDots = pair.first
        val bundle = pair.second
        return if (bundle.pageState != null) {
            if (isAutoRefresh) {
                Log2.d("requestCacheRootPageItems getServiceConfigFunction")
                loadRootServiceConfig()
                    .map { serviceInfo -> applyRedDots(bundle, redDots, serviceInfo) }
                    .onErrorReturn { error -> markLoadFailed(bundle, error) }
            } else {
                Log2.d("requestCacheRootPageItems getServiceConfigMineFunctionFromCache")
                val repository = ServiceConfigRepository.getInstance()
                // Reads the JSON saved under the repository's cache key. If parsing yields null,
                // serviceInfo is null and the ApiException below leads to markCacheError.
                val cachedJson = ArrayListBuilder.getString(repository.cacheKey)
                val data = JsonUtil.fromJson<ServiceConfigData>(cachedJson, ServiceConfigDataType().type)
                val serviceInfo = data?.let { repository.mapServicesWithCache(it) }
                (if (serviceInfo == null) {
                    Single.error<ServiceGroupList>(ApiException(null))
                } else {
                    Single.just(serviceInfo)
                })
                    .map { info -> applyRedDots(bundle, redDots, info) }
                    .onErrorReturn { error -> markCacheError(bundle, error) }
            }
        } else {
            Single.just(bundle)
        }
    }

    /**
     * Marks the card Success. For each service item whose serviceId is a key in redDots, it sets
     * active and copies the stored value into sortOrder. Example: a count of 3 stored under key 1
     * makes the item with serviceId 1 active with sortOrder 3, and all other items are left as
     * they came.
     */
    private fun applyRedDots(
        bundle: HomeBundle,
        redDots: SparseArray<Int>,
        serviceInfo: ServiceGroupList
    ): HomeBundle {
        val pageState = bundle.pageState
        pageState?.status = ViewState.Success
        bundle.pageState?.let { pageState ->
            // Marks every item that has a red-dot count
            serviceInfo.serviceGroupList.forEach { group ->
                group.serviceList.forEach { item ->
                    redDots.get(item.serviceId)?.let { order ->
                        item.active = true
                        item.sortOrder = order
                    }
                }
            }
            pageState.serviceInfo = serviceInfo
        }

        return bundle
    }

    /**
     * Failure is written only if the shared card is not already Success, so a failed refresh keeps
     * the services shown by an earlier success.
     */
    private fun markLoadFailed(bundle: HomeBundle, error: Throwable): HomeBundle {
        val pageState = bundle.pageState
        if (pageState?.status != ViewState.Success) {
            pageState?.status = ViewState.Failed(error)
            pageState?.serviceInfo = ServiceGroupList(emptyList())
        }
        return bundle
    }

    /**
     * Unlike markLoadFailed, this always replaces the card with a failure and an empty list, even
     * if the card was showing services.
     */
    private fun markRequestError(bundle: HomeBundle, error: Throwable): HomeBundle {
        val pageState = bundle.pageState
        pageState?.status = ViewState.Failed(error)
        pageState?.serviceInfo = ServiceGroupList(emptyList())
        return bundle
    }

    /**
     * Runs the login click action first, on whichever thread reaches this step. Then it fetches
     * the config for bundles that have a card. In the shown caller, viewModel is always this.
     */
    private fun loadWithOptionalAction(
        action: (() -> Unit)?,
        viewModel: MineViewModel,
        pair: Pair<SparseArray<Int>, HomeBundle>
    ): Single<HomeBundle> {
        val redDots = pair.first
        val bundle = pair.second
        action?.invoke()
        return if (bundle.pageState != null) {
            viewModel.loadRootServiceConfig()
                .map { serviceInfo -> applyRedDotsAndCache(bundle, redDots, viewModel, serviceInfo) }
                .onErrorReturn { error -> markRequestError(bundle, error) }
        } else {
            Single.just(bundle)
        }
    }

    /**
     * Replaces the whole bundle, while the in-place updates elsewhere reassign the current value
     * instead.
     */
    private fun publishState(bundle: HomeBundle) {
        stateLiveData.value = bundle
    }

    /**
     * Only the retry request is owned here. The Disposables returned by loadAndHandleErrors and
     * uploadAvatar must be disposed by their callers.
     */
    override fun onCleared() {
        retryDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Same rule as markLoadFailed, used when the cached config is missing or cannot be parsed.
     */
    private fun markCacheError(bundle: HomeBundle, error: Throwable): HomeBundle {
        val pageState = bundle.pageState
        if (pageState?.status != ViewState.Success) {
            pageState?.status = ViewState.Failed(error)
            pageState?.serviceInfo = ServiceGroupList(emptyList())
        }
        return bundle
    }

    /**
     * Marks items the same way as applyRedDots, then publishes the found item to redDotLiveData.
     * It writes LiveData through value, so it has to run on the main thread.
     */
    private fun applyRedDotsAndCache(
        bundle: HomeBundle,
        redDots: SparseArray<Int>,
        viewModel: MineViewModel,
        serviceInfo: ServiceGroupList
    ): HomeBundle {
        val pageState = bundle.pageState
        pageState?.status = ViewState.Success
        pageState?.let { state ->
            serviceInfo.serviceGroupList.forEach { group ->
                group.serviceList.forEach { item ->
                    redDots.get(item.serviceId)?.let { order ->
                        item.active = true
                        item.sortOrder = order
                    }
                }
            }
            state.serviceInfo = serviceInfo
        }
        // The item with service id 57 in the first group, or null
        viewModel.redDotLiveData.value = pageState?.serviceInfo?.serviceGroupList?.firstOrNull()?.serviceList?.find {
            it.serviceId == 57
        }
        return bundle
    }

    /**
     * The count is requested here only when businessType is 0 and the client type is 2 or 3, and
     * it passes false as the first argument. loadCachedRootItems, by contrast, requests it for
     * every businessType 0 user and passes true. All other cases build at once with an empty count
     * array, so no item gets marked.
     */
    private fun loadUserProfileItems(
        avatarClickAction: () -> Unit,
        profile: UserProfile
    ): Single<Pair<SparseArray<Int>, HomeBundle>> {
        val clientType =
            if (AccountSessionManager.getInstance().getBindRequest()?.bindType == 0) {
                AccountSessionManager.getInstance().getClientInfo()?.clientType ?: -1
            } else -1
        val businessType = AccountSessionManager.getInstance().getBusinessType()
        return if (businessType == 0) {
            if (clientType != 2 && clientType != 3) {
                Single.just(
                    buildModelForType(
                        businessType,
                        clientType,
                        profile,
                        avatarClickAction
                    )
                )
            } else {
                getDorraToTotal(
                        false,
                        PaymentStatus.ToBeProcessedAndToPayment.code,
                        0,
                        10
                    ).flatMap { count: Int ->
                        buildModelWithCountAndProfile(
                            businessType,
                            profile,
                            avatarClickAction,
                            count
                        )
                    }
            }
        } else {
            Single.just(
                buildModelForType(
                    businessType,
                    clientType,
                    profile,
                    avatarClickAction
                )
            )
        }
    }

    /**
     * Posts the count on the sticky bus only when the bus has observers, then builds the model
     * with the count under key 1. The client type is read again from the session using the same
     * bindType rule.
     */
    private fun buildModelWithCountAndProfile(
        businessType: Int,
        profile: UserProfile,
        avatarClickAction: () -> Unit,
        count: Int
    ): Single<Pair<SparseArray<Int>, HomeBundle>> {
        val bus = StickyEventBus.getInstance()
        val event = IntWrapper(count)
        if (bus.bus.hasObservers()) {
            bus.bus.onNext(event)
        }
        val clientType =
            if (AccountSessionManager.getInstance().getBindRequest()?.bindType == 0) {
                AccountSessionManager.getInstance().getClientInfo()?.clientType ?: -1
            } else -1
        val array = SparseArray<Int>()
        array.put(1, count)
        return Single.just(
            buildModelForType(
                businessType,
                clientType,
                profile,
                avatarClickAction,
                array
            )
        )
    }

    /**
     * Same as buildModelWithCountAndProfile, except the caller supplies the client type and the
     * profile may be null. With a null profile, buildModelForType uses an empty UserProfile.
     */
    private fun buildModelWithCountAndType(
        businessType: Int,
        clientType: Int,
        profile: UserProfile?,
        avatarClickAction: () -> Unit,
        count: Int
    ): Single<Pair<SparseArray<Int>, HomeBundle>> {
        val bus = StickyEventBus.getInstance()
        val event = IntWrapper(count)
        if (bus.bus.hasObservers()) {
            bus.bus.onNext(event)
        }
        val array = SparseArray<Int>()
        array.put(1, count)
        return Single.just(
            buildModelForType(
                businessType,
                clientType,
                profile,
                avatarClickAction,
                array
            )
        )
    }

    /**
     * oid is asserted non-null, and uploadAvatar rejects a null oid before this is called. The oid
     * is sent as the new profile data for the current user, with the request on the io scheduler
     * and results on the main thread.
     */
    private fun passOssData(ossData: OssData): Single<EmptyData> {
        val oid = ossData.oid!!
        val userId = AccountSessionManager.getInstance().getUserId()
        val request = ModifyUserInformationRequest(oid)
        return ServiceProviders.getAccountProvider().updateUserProfile(userId, request)
            .compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { UserInfoRequests.logUserInfoModifyStart(it) }
            .doOnSuccess { UserInfoRequests.logUserInfoModifySuccess(it) }
            .doOnError { UserInfoRequests.logUserInfoModifyError(it) }
    }

    /**
     * Chooses the page cards. For businessType 1 or 3, only a placeholder is shown while the
     * stored precaution flag is true. Otherwise these types get a profile card, an MpfOverview, a
     * service plate, the shared card and a help entry. Type 2 has no overview and no flag check.
     * Any other non-zero value logs, then shows a profile card or a login card depending on login
     * state. businessType 0 chooses by client type. The array is returned untouched as the first
     * element.
     */
    fun buildModelForType(
        businessType: Int,
        clientType: Int,
        profile: UserProfile? = null,
        action: (() -> Unit)? = null,
        array: SparseArray<Int> = SparseArray()
    ): Pair<SparseArray<Int>, HomeBundle> {
        var finalClientType = clientType
        if (businessType != 0) {
            when (businessType) {
                1 -> {
                    return if (ArrayListBuilder.getBoolean("NEED_SHOW_PRECAUTIONS_FOR_MPF", false)) {
                        val bundle = HomeBundle()
                        bundle.placeholder =
                            Placeholder()
                        Pair(array, bundle)
                    } else {
                        val bundle = HomeBundle()
                        // The avatar tap runs action, and the card tap opens the card URL built
                        // for index 2. Cases 2 and 3 use indexes 3 and 4.
                        bundle.profileCard = ProfileCard(
                            profile ?: UserProfile(),
                            { action?.invoke() },
                            { context ->
                                TaskRouter.navigateWithContext(
                                    context,
                                    H5PathRepository.instance.buildCardUrl(2)
                                )
                            })
                        bundle.mpfOverview = MpfOverview(
                            hasOverview = isRefreshing,
                            hasServices = isShowServices,
                            hasTips = isShowTitle,
                            hasBanner = isHideMenu
                        )
                        bundle.services = ServiceList.createPlate(3)
                        loadRootServiceConfig()
                        bundle.pageState = cardModel
                        bundle.entry = ServiceEntry(
                            DrawableIds.resources_ic_mpf_guide_help,
                            clickAction = { context -> openMpfHelpCenter(context) })
                        Pair(array, bundle)
                    }
                }
                2 -> {
                    val bundle = HomeBundle()
                    bundle.profileCard = ProfileCard(
                        profile ?: UserProfile(),
                        {
                            action?.invoke()
                        },
                        { context ->
                            TaskRouter.navigateWithContext(
                                context,
                                H5PathRepository.instance.buildCardUrl(3)
                            )
                        })
                    bundle.services = ServiceList.createPlate(4)
                    loadRootServiceConfig()
                    bundle.pageState = cardModel
                    bundle.entry = ServiceEntry(
                        DrawableIds.resources_ic_mpf_guide_help,
                        clickAction = { context -> openEbHelpCenter(context) })
                    return Pair(array, bundle)
                }
                3 -> {
                    return if (ArrayListBuilder.getBoolean("NEED_SHOW_PRECAUTIONS_FOR_CPF", false)) {
                        val bundle = HomeBundle()
                        bundle.placeholder =
                            Placeholder()
                        Pair(array, bundle)
                    } else {
                        val bundle = HomeBundle()
                        bundle.profileCard = ProfileCard(
                            profile ?: UserProfile(),
                            {
                                action?.invoke()
                            },
                            { context ->
                                TaskRouter.navigateWithContext(
                                    context,
                                    H5PathRepository.instance.buildCardUrl(4)
                                )
                            })
                        bundle.mpfOverview = MpfOverview(
                            hasOverview = isRefreshing,
                            hasServices = isShowServices,
                            hasTips = isShowTitle,
                            hasBanner = isHideMenu
                        )
                        bundle.services = ServiceList.createPlate(6)
                        loadRootServiceConfig()
                        bundle.pageState = cardModel
                        bundle.entry = ServiceEntry(DrawableIds.resources_ic_mpf_guide_help,
                            clickAction = { context -> openMpfHelpCenter(context) })
                        Pair(array, bundle)
                    }
                }
                else -> {
                    // Reached for negative or unknown business types, including the -1 passed by
                    // loadDefaultModel.
                    val isLoggedIn = AccountSessionManager.getInstance().isLoggedIn()
                    Log2.e("this is a illegal businessType = $businessType, isLogin = $isLoggedIn")
                    return if (isLoggedIn) {
                        val bundle = HomeBundle()
                        bundle.profileCard = ProfileCard(
                            profile ?: UserProfile(),
                            {
                                action?.invoke()
                            },
                            { })
                        bundle.entry = ServiceEntry(
                            DrawableIds.resources_ic_guide_help,
                            clickAction = { context ->
                                openHelpCenter(context)
                            })
                        Pair(array, bundle)
                    } else {
                        val bundle = HomeBundle()
                        bundle.header = LoginCard { context ->
                            TaskRouter.navigateToLogin(context)
                        }
                        Pair(array, bundle)
                    }
                }
            }
        } else {
            // A stored value of 1 under the user's auto-bind key forces client type 2. Example:
            // businessType 0, clientType -1 and no such key reach the else branch below. That
            // branch sets no pageState, so the config step leaves the bundle unchanged.
            if (ArrayListBuilder.getInt("USER_AUTO_BIND${AccountSessionManager.getInstance().getUserId()}", -1) == 1) {
                finalClientType = 2
            }
            val bundle = HomeBundle()
            when (finalClientType) {
                0 -> {
                    bundle.header = LoginCard { context ->
                        TaskRouter.navigateToLogin(context)
                    }
                }
                1 -> {
                    bundle.profileCard = ProfileCard(
                        profile ?: UserProfile(),
                        { action?.invoke() },
                        { })
                    // Opens the business type selection screen, which requires login. Case 2 also
                    // finishes the current screen when the context is an Activity.
                    bundle.banner = BusinessTypeCard { context ->
                        TaskRouter.navigateWithContext(
                            context,
                            "/account/BusinessTypeSelectActivity",
                            needToLogin = true
                        )
                    }
                    bundle.entry = ServiceEntry(
                        DrawableIds.resources_ic_guide_help,
                        clickAction = { context ->
                            openHelpCenter(context)
                        })
                    loadRootServiceConfig()
                    bundle.pageState = cardModel
                }
                2 -> {
                    bundle.profileCard = ProfileCard(
                        profile ?: UserProfile(),
                        { action?.invoke() },
                        { })
                    bundle.banner = BusinessTypeCard { context ->
                        TaskRouter.navigateWithContext(
                            context,
                            "/account/BusinessTypeSelectActivity",
                            needToLogin = true
                        )
                        (context as? android.app.Activity)?.finish()
                    }
                    // Unlike cases 1 and 3, this case attaches the shared card without calling
                    // loadRootServiceConfig itself.
                    bundle.services = ServiceList.createPlate(2)
                    bundle.entry = ServiceEntry(
                        DrawableIds.resources_ic_guide_help,
                        clickAction = { context ->
                            openHelpCenter(context)
                        })
                    bundle.pageState = cardModel
                }
                3 -> {
                    bundle.profileCard = ProfileCard(
                        profile ?: UserProfile(),
                        { action?.invoke() },
                        { context ->
                            if (profile != null) {
                                // Only the first account with businessType 0 is used. The path
                                // index is its type minus one, so type 2 opens card 1. Without
                                // a profile the tap does nothing.
                                val accountInfo = profile.accountInfoModels.firstOrNull { it.businessType == 0 }
                                val type = accountInfo?.type ?: -1
                                TaskRouter.navigateWithContext(
                                    context,
                                    H5PathRepository.instance.buildCardUrl(type - 1)
                                )
                            }
                        })
                    bundle.services = ServiceList.createPlate(1)
                    loadRootServiceConfig()
                    bundle.pageState = cardModel
                    bundle.entry = ServiceEntry(
                        DrawableIds.resources_ic_guide_help,
                        clickAction = { context ->
                            openHelpCenter(context)
                        })
                }
                else -> {
                    Log2.e("this is a illegal client type = $finalClientType")
                    bundle.profileCard = ProfileCard(
                        profile ?: UserProfile(),
                        { action?.invoke() },
                        { })
                    bundle.entry = ServiceEntry(
                        DrawableIds.resources_ic_guide_help,
                        clickAction = { context ->
                            openHelpCenter(context)
                        })
                }
            }
            return Pair(array, bundle)
        }
    }

    /**
     * Picks the services link for the current language tag and region. If the links are not loaded
     * yet, or pickUrl gives null, it asks the repository to load them and uses an empty URL, so
     * this tap only logs an error.
     */
    fun openHelpCenter(context: Context) {
        val webLinkManager = WebLinkRepository.getInstance()
        val webLinks = webLinkManager.webLinks
        val pageUrl = (if (webLinks != null)
            webLinkManager.pickUrl(
                webLinks.services,
                LocaleUtils2.getWebLinkUrlLanguageTag(),
                RegionUtils.getRegionName()
            )
        else null) ?: run {
            webLinkManager.loadWebLinks()
            ""
        }
        if (pageUrl.isNotEmpty()) {
            // The chosen URL is passed to the web dispatch route as the "web.url" string extra.
            TaskRouter.navigateWithContext(
                context,
                "/middleware/MassMutualWebDispatchActivity",
                { bundle -> bundle.withString("web.url", pageUrl) }
            )
        } else {
            Log2.e("the help center page url is empty, can't open url")
        }
    }

    /**
     * Passes mpfHelpCenter even when webLinks is null and never asks for the links to be loaded. A
     * null or empty result only logs.
     */
    private fun openMpfHelpCenter(context: Context) {
        val webLinkManager = WebLinkRepository.getInstance()
        val pageUrl = webLinkManager.pickUrl(
            webLinkManager.webLinks?.mpfHelpCenter,
            LocaleUtils2.getWebLinkUrlLanguageTag(),
            RegionUtils.getRegionName()
        ) ?: ""
        if (pageUrl.isNotEmpty()) {
            TaskRouter.navigateWithContext(
                context,
                "/middleware/MassMutualWebDispatchActivity",
                { bundle -> bundle.withString("web.url", pageUrl) }
            )
        } else {
            Log2.e("the mpf help center page url is empty, can't open url")
        }
    }

    /**
     * Same flow as openHelpCenter, including the reload request, but it uses the ebHelpCenter
     * links.
     */
    private fun openEbHelpCenter(context: Context) {
        val webLinkManager = WebLinkRepository.getInstance()
        val webLinks = webLinkManager.webLinks
        val pageUrl = (if (webLinks != null)
            webLinkManager.pickUrl(
                webLinks.ebHelpCenter,
                LocaleUtils2.getWebLinkUrlLanguageTag(),
                RegionUtils.getRegionName()
            )
        else null) ?: run {
            webLinkManager.loadWebLinks()
            ""
        }
        if (pageUrl.isNotEmpty()) {
            TaskRouter.navigateWithContext(
                context,
                "/middleware/MassMutualWebDispatchActivity",
                { bundle -> bundle.withString("web.url", pageUrl) }
            )
        } else {
            Log2.e("the eb help center page url is empty, can't open url")
        }
    }

    /**
     * Fetches the "main" service config. singleOrError fails if the source emits nothing or more
     * than one item. The response goes through the repository's fetchAndCacheServices, and its
     * return value is the result. No schedulers are set here, so callers decide the threads.
     */
    fun loadRootServiceConfig(): Single<ServiceGroupList> {
        val repository = ServiceConfigRepository.getInstance()
        return AccountRequests.fetchServiceConfig("main").singleOrError().map {
            repository.fetchAndCacheServices(it)
        }
    }

    /**
     * Uploads the image under "avatar", unwraps the response to OssData and rejects a missing oid
     * with ApiException. It then saves the oid to the profile and reloads user info. block runs
     * only after every step succeeds, and the first failure of any step goes to errorBlock. The
     * start, success and failure logs see the raw upload response, because they come before the
     * transformer.
     */
    fun uploadAvatar(
        imgFile: File,
        block: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        return ServiceProviders.loadProvider
            .uploadImage("avatar", imgFile)
            .singleOrError()
            .doOnSubscribe { startUpload(it) }
            .doOnSuccess { uploadSuccess(it) }
            .doOnError { uploadFailed(it) }
            .compose(CommonResponseTransformer())
            .flatMap { ossData: OssData ->
                if (ossData.oid == null) {
                    Single.error<OssData>(ApiException(null))
                } else {
                    Single.just(ossData)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { passOssData(it) }
            .flatMap { AccountSessionManager.getInstance().loadUserInfo() }
            .subscribe(
                {
                    block()
                },
                {
                    errorBlock(it)
                }
            )
    }
}
