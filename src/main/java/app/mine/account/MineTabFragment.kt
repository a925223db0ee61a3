/*
 * Builds the account tab as one RecyclerView whose rows are picked by item class through a
 * MultiTypeAdapter, filled from the HomeBundle that MineViewModel publishes and patched in place
 * when the overview list arrives from MpfOverviewViewModel. Loads start from onUserShown, onResume
 * or the retry button, and the handle is kept in stackDisposable; onUserShown and onResume dispose
 * the previous handle before starting a new one. Showing the tab also drives the company-record
 * bind prompts and the precautions page, using flags kept in ArrayListBuilder. The avatar flow
 * runs the camera or the gallery, then CropperActivity, then an upload through the view model, and
 * ends by showing the image with Glide.
 */
package app.mine.account

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.adapter.OptionItemAdapter
import app.ui.adapter.TitleItemAdapter
import app.ui.model.PopupItemConfig
import app.ui.model.ValueHolder
import app.ui.empty.EmptyStateViews
import app.ui.decoration.DividerItemDecoration
import app.divider.AppToast
import app.account.support.AccountTitles
import app.account.support.BindAgreementCache
import mine.account.status.AccountEvent
import app.middleware.data.popup.PopupModel
import app.ui.dialog.DialogHelper
import app.account.session.CommonDialogs
import app.account.session.WebLinkRepository
import app.account.session.AccountSessionManager
import app.route.hooks.TaskRouter
import com.soltalio.yflink.R
import app.dorrato.detail.MineViewModel
import app.home.menu.BusinessTypeCard
import app.home.menu.HomeBundle
import app.home.menu.LoginCard
import app.home.menu.MpfOverview
import app.home.menu.PageState
import app.home.menu.Placeholder
import app.home.menu.ProfileCard
import app.home.menu.ServiceEntry
import app.home.menu.ServiceList
import app.mine.utils.BitmapCompressor
import mine.ui.adapter.AccountLockAdapter
import mine.ui.adapter.AccountOverviewAdapter
import mine.ui.adapter.BannerHelpAdapter
import mine.ui.adapter.LinkCompanyRecordAdapter
import mine.ui.adapter.LogoutInformationAdapter
import mine.ui.adapter.MineServiceAdapter
import mine.ui.adapter.MyServiceListAdapter
import mine.ui.adapter.PersonalInfoAdapter
import app.mpf.overview.MpfOverviewViewModel
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.circularview.RoundImageView
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.module.middleware.accountswitch.widget.AccountSwitchLayout
import com.soltalio.yflink.module.mine.controller.minetab.cropper.CropperActivity
import app.base.BaseFragment
import app.rx.StickyEventBus
import app.logging.Log2
import app.activityresult.ActivityResultHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.io.File
import java.net.URI
import java.util.concurrent.TimeUnit
import app.util.AppUtils
import app.network.config.ArrayListBuilder

/**
 * Registered with ARouter under this path, so it can be created from the path string instead of
 * the class.
 */
@Route(path = "/mine/MineTabFragment")
class MineTabFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated; every method that reads it must run after that.
     */
    lateinit var viewModel: MineViewModel
    lateinit var multiTypeAdapter: MultiTypeAdapter
    lateinit var dialogTypeAdapter: MultiTypeAdapter
    /**
     * Camera and album chooser, built in onActivityCreated from the two options in
     * dialogTypeAdapter.
     */
    lateinit var photoDialog: DialogHelper
    /**
     * Set by launchAvatarCapture before the camera starts and read by openCameraForAvatar when the
     * camera returns; that order must hold or the lateinit read throws.
     */
    lateinit var captureImageFile: File
    lateinit var contactUsDialog: DialogHelper
    lateinit var loadingDialog: DialogHelper
    /**
     * Built by checkAutoBind the first time it is needed and reused after that, so the manual link
     * prompt never stacks a second copy while one is showing.
     */
    lateinit var recordImmediatelDialog: DialogHelper

    /**
     * Read only in onRootPageLoaded, where true leaves the settings and account-switch views
     * untouched.
     */
    var illegalStateFlag = false
    /**
     * Raised by a BIND_ACCOUNT event and lowered by the next event of another kind in
     * onAccountEvent.
     */
    var avatarUrlLoaded = false
    /**
     * Set when a retry load fails and cleared when a root page arrives.
     */
    var premierFailed = false
    /**
     * Limits onPopupModel to one popup per fragment instance.
     */
    var popupShown = false
    var loadFailed = false
    var accountSwitchHidden = false

    /**
     * Starts out already disposed, so the first disposeIfActive call does nothing.
     */
    var stackDisposable: Disposable = Disposables.disposed()

    /**
     * Scoped to this fragment and created on first access, either by the observer set up in
     * onActivityCreated or by loadAccountOverview.
     */
    private val mpfOverviewViewModel by lazy {
        ViewModelProvider(this)[MpfOverviewViewModel::class.java]
    }

    // views looked up by id, kept until the view is destroyed
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun onAccountEvent(event: AccountEvent) {
        when (event) {
            // A bound account marks the view model for a visible refresh. The next event of any
            // other kind resets the overview row once.
            AccountEvent.BIND_ACCOUNT -> {
                viewModel.userVisible = true
                viewModel.isRefreshing = true
                avatarUrlLoaded = true
            }
            else -> if (avatarUrlLoaded) {
                avatarUrlLoaded = false
                resetAccountOverviewItem()
            }
        }
    }

    /**
     * Runs for each emission from observeNewAgreements, and only an empty list acts. MPF comes
     * first: when both MPF flags are true, the precautions page opens and the MPF first-show flag
     * is cleared so it shows once. Otherwise, when both CPF flags are true, only the CPF
     * first-show flag is cleared. If both pairs are true, only MPF is handled on this pass.
     */
    private fun onAgreementList(agreementList: List<*>) {
        if (agreementList.isEmpty()) {
            val first = ArrayListBuilder.getBoolean("FIRST_SHOW_PRECAUTIONS_FOR_MPF", false)
            val need = ArrayListBuilder.getBoolean("NEED_SHOW_PRECAUTIONS_FOR_MPF", false)

            val first2 = ArrayListBuilder.getBoolean("FIRST_SHOW_PRECAUTIONS_FOR_CPF", false)
            val need2 = ArrayListBuilder.getBoolean("NEED_SHOW_PRECAUTIONS_FOR_CPF", false)
            if (first && need) {
                //弹出MPF注意事项
                openBindPrecautions()
                ArrayListBuilder.putBoolean(
                        "FIRST_SHOW_PRECAUTIONS_FOR_MPF", false)
            } else if (first2 && need2) {
                ArrayListBuilder.putBoolean(
                        "FIRST_SHOW_PRECAUTIONS_FOR_CPF", false)
            }
        }
    }

    /**
     * crop the image captured from camera
     */
    internal fun openCameraForAvatar() {
        // Crops the file the camera wrote, and its absolute path travels as the photo_path extra.
        val imageUri = AppUtils.uriForFile(activity!!, captureImageFile)
        startCrop(imageUri, captureImageFile.absolutePath)
    }

    /**
     * Shows the registered dialog only when all three hold: the en/HK promotion link is non-empty,
     * ACCOUNT_USER_PROMOTION_POPUP is false and ACCOUNT_USER_IS_INSURANCE is true. Any other
     * combination shows nothing.
     */
    fun showPromotionPopup() {
        val showPromotionPopup = ArrayListBuilder.getBoolean("ACCOUNT_USER_PROMOTION_POPUP", false)
        val currentUserIsInsurance = ArrayListBuilder.getBoolean("ACCOUNT_USER_IS_INSURANCE", false)

        Log2.log("showPromotionPopup=" + showPromotionPopup)
        Log2.log("currentUserIsInsurance=" + currentUserIsInsurance)

        if (WebLinkRepository.getInstance().pickUrl(WebLinkRepository.getInstance().webLinks?.yfpromotionpopup, "en", "HK").orEmpty().isNotEmpty()) {
            if (!showPromotionPopup) {
                if (currentUserIsInsurance) {
                    CommonDialogs.showAccountRegisteredDialog(context!!).show()
                }
            }
        }
    }

    /**
     * When shouldLoad allows, drops any load in flight, shows the spinner only if no page has
     * arrived yet, and starts a load whose success path runs checkAutoBind; checkAutoBind also
     * runs right away. The agreements subscription is added on every showing, whether or not a
     * load starts.
     */
    override fun onUserShown() {
        if (shouldLoad()) {
            stackDisposable.disposeIfActive()
            viewModel.userVisible = userVisible
            if (viewModel.stateLiveData.value == null)
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showLoading()
            stackDisposable = viewModel.loadAndHandleErrors({ photoDialog.show() }, { checkAutoBind() }, {
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showFailed()
            })
            checkAutoBind()
        }
        pauseDisposables.addAll(AccountSessionManager.getInstance().observeNewAgreements()
                .subscribe { agreementList -> onAgreementList(agreementList) })
    }

    /**
     * show a dialog for auto bind company record
     */
    fun checkAutoBind() {
        // Acts on a per-user int keyed by user id. A value of 1 shows a non-cancelable loading
        // dialog for 1000 ms, routes to the success page on either timer outcome, then resets the
        // key to 0 so it runs once. A value of 2 offers the manual link prompt. A value of -1
        // (absent) or anything else does nothing.
        if (AccountSessionManager.getInstance().needsBind()) {
            val autoBind = ArrayListBuilder.getInt("USER_AUTO_BIND" + AccountSessionManager.getInstance().getUserId(), -1)
            if (autoBind == 1) {
                //show bind success
                val loadingContext = context!!
                val message = getString(R.string.resources_text_linking_company_record)
                CommonDialogs.showLoadingDialogWithTips(loadingContext, message) { dialog ->
                    dialog.dialog.setCancelable(false)
                    Observable.timer(1000L, TimeUnit.MILLISECONDS)
                            .subscribe({
                                dialog.dialog.dismiss()
                                TaskRouter.routeTo(context!!, "/account/AutoLinkCompanyRecordSuccessActivity")
                            }, {
                                dialog.dialog.dismiss()
                                TaskRouter.routeTo(context!!, "/account/AutoLinkCompanyRecordSuccessActivity")
                            })
                }.show()
                ArrayListBuilder.put("USER_AUTO_BIND" + AccountSessionManager.getInstance().getUserId(), 0)
            } else {
                if (autoBind == 2) {
                    //show dialog bind company record, at most once every two hours
                    val lastShowDate = ArrayListBuilder.getPreference(
                            "USER_MANUAL_BIND_TIME" + AccountSessionManager.getInstance().getUserId(), 0L)
                    val currentTime = System.currentTimeMillis()
                    // Example: last shown at 1,000,000 ms and now 8,200,001 ms gives 7,200,001 >
                    // 7,200,000, so the prompt shows and the new time is stored. Exactly 7,200,000
                    // ms later does not pass.
                    if (currentTime - lastShowDate > 7200000L) {
                        // Reuses the built dialog, and records the time only if that dialog is not
                        // already on screen.
                        if (::recordImmediatelDialog.isInitialized) {
                            if (!recordImmediatelDialog.isShowing()) {
                                recordImmediatelDialog.show()
                                ArrayListBuilder.put(
                                        "USER_MANUAL_BIND_TIME" + AccountSessionManager.getInstance().getUserId(), currentTime)
                            }
                        } else {
                            // First time only: builds the tips dialog, whose left button does
                            // nothing and whose right button opens the link page, then keeps it
                            // for reuse.
                            val tipsContext = context!!
                            val dialog = CommonDialogs.buildTipsDialog(tipsContext,
                                    tipsContext.getString(R.string.resources_text_link_company_immediately),
                                    null,
                                    leftText = tipsContext.getString(R.string.resources_text_give_up),
                                    leftAction = NoOpDialogAction,
                                    rightText = tipsContext.getString(R.string.resources_text_yes),
                                    rightAction = { _, _ ->
                                        TaskRouter.routeTo(context!!,
                                                "/account/LinkCompanyRecordActivity")
                                    }
                            )
                            (dialog.findView<TextView>(R.id.rtv_left)).setTextColor(
                                    ContextCompat.getColor(tipsContext, R.color.resources_color_33))
                            dialog.show()
                            ArrayListBuilder.put(
                                    "USER_MANUAL_BIND_TIME" + AccountSessionManager.getInstance().getUserId(), currentTime)
                            recordImmediatelDialog = dialog
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the loading dialog is hidden, the failed view is not shown and the empty view is
     * not attached to the layout. In any other case, loading is allowed only for a logged-out
     * user. Example: a logged-in user with the failed view shown gets false, and a logged-out user
     * gets true.
     */
    fun shouldLoad(): Boolean {
        val isLoggedIn = AccountSessionManager.getInstance().isLoggedIn()
        if (!loadingDialog.isShowing()
                && !findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).isFailedShown) {
            val layout = findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab)
            if (layout.indexOfChild(layout.emptyView) < 0) {
                return true
            }
        }
        return !isLoggedIn
    }

    //跳到注意事项页
    fun openBindPrecautions() {
        // The business type picks the cached agreement set: 1 gives mpf, 2 eb, 3 cpf and anything
        // else common. Purpose 2 and a slide-in-from-bottom animation are added.
        // ResetPrecautionsFlags goes to the router as the final argument.
        TaskRouter.routeToForResult(requireActivity(), "/account/BindPrecautionsActivity", {
            val bindAccountBusinessType = AccountSessionManager.getInstance().currentUserBusinessType
            withInt("bind_account_business_type",
                    bindAccountBusinessType)
            withInt("entry_precautions_purpose", 2)
            withParcelableArrayList("user_bind_agreement_model",
                    BindAgreementCache.loadBindAgreements(when (bindAccountBusinessType) {
                        1 -> "mpf"
                        2 -> "eb"
                        3 -> "cpf"
                        else -> "common"
                    })
            )
            withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(requireActivity(),
                    R.anim.resources_anim_slide_in_bottom,
                    R.anim.resources_anim_none_action))
        }, false, false, ResetPrecautionsFlags)
    }

    /**
     * Wires everything once the activity exists: view model, state views, both adapters, the list,
     * the three dialogs and the observers. LiveData observers use viewLifecycleOwner so they stop
     * with the view, while the AccountEvent subscription goes into destroyDisposables.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)[MineViewModel::class.java]
        AccountSessionManager.getInstance().currentUserBusinessType
        findViewById<ImageButton>(R.id.ib_settings).setOnClickListener {
            TaskRouter.routeTo(it.context, "/mine/SettingActivity")
        }

        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).setFailedView(EmptyStateViews.createFailedView(context!!))
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).setLoadingView(EmptyStateViews.createLoadingView(context!!))

        dialogTypeAdapter = MultiTypeAdapter()
        dialogTypeAdapter.register(ValueHolder::class.java, TitleItemAdapter())
        dialogTypeAdapter.register(PopupItemConfig::class.java, OptionItemAdapter())

        // Each HomeBundle section class maps to one row adapter, and a row whose class is not
        // registered here cannot be bound.
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(LoginCard::class.java, LogoutInformationAdapter())
        multiTypeAdapter.register(ProfileCard::class.java, PersonalInfoAdapter())
        multiTypeAdapter.register(Placeholder::class.java, AccountLockAdapter { openBindPrecautions() })
        multiTypeAdapter.register(MpfOverview::class.java, AccountOverviewAdapter(viewModel, OverviewItemAction(this)))
        multiTypeAdapter.register(BusinessTypeCard::class.java, LinkCompanyRecordAdapter())
        multiTypeAdapter.register(ServiceList::class.java, MyServiceListAdapter())
        multiTypeAdapter.register(PageState::class.java, MineServiceAdapter())
        multiTypeAdapter.register(ServiceEntry::class.java, BannerHelpAdapter())

        findViewById<RecyclerView>(R.id.mine_root_recycler_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mine_root_recycler_view).addItemDecoration(DividerItemDecoration(AppUtils.dpToPx(57f),
                ContextCompat.getColor(context!!, R.color.resources_color_ff), 0, 0, false, true))
        findViewById<RecyclerView>(R.id.mine_root_recycler_view).adapter = multiTypeAdapter
        val itemAnimator = findViewById<RecyclerView>(R.id.mine_root_recycler_view).itemAnimator
        // Turning off change animations makes notifyItemChanged on the overview row rebind in
        // place instead of cross-fading.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        // Two chooser options, camera capture and album pick, each handled by its own click
        // handler that holds this fragment.
        dialogTypeAdapter.items = listOf(
                PopupItemConfig(R.string.resources_text_photo_upload,
                        R.color.resources_color_052f6d,
                        clickAction = CameraClickHandler(this)),
                PopupItemConfig(R.string.resources_text_choose_from_photo_album,
                        R.color.resources_color_052f6d,
                        clickAction = AlbumClickHandler(this))
        )
        photoDialog = CommonDialogs.showChooseDialog(context!!, dialogTypeAdapter)
        contactUsDialog = CommonDialogs.showContactUsDialog(context!!)
        loadingDialog = CommonDialogs.showLoading(context!!)

        findViewById<RoundTextView>(R.id.mine_contact_us_tv).setOnClickListener { contactUsDialog.show() }

        // Retry runs a full reload with the view model flags reset.
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).bindReloadButton(R.id.btn_retry) { requestMineRootPageModel() }
        viewModel.stateLiveData.observe(viewLifecycleOwner,
                Observer<HomeBundle> {
                    onRootPageLoaded(it)
                })

        viewModel.popupLiveData.observe(viewLifecycleOwner,
                Observer<PopupModel> {
                    onPopupModel(it)
                }
        )

        AccountSessionManager.getInstance().observeResult(this, AccountChangeListener(this))

        //mpf overview
        mpfOverviewViewModel.mpfOverviewLiveData.observe(viewLifecycleOwner,
                Observer { onOverviewLoaded(it) })

        // AccountEvent subscription lives as long as destroyDisposables.
        destroyDisposables.addAll(StickyEventBus.getInstance().bus.ofType(AccountEvent::class.java)
                .subscribe { onAccountEvent(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fragment_main_tab, container, false)
    }

    /**
     * Cached views belong to the destroyed hierarchy, so the cache is emptied; otherwise the next
     * view would be served stale instances.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()

        // Loads only while userVisible is false and passes no success callback, so checkAutoBind
        // is not run from this path.
        if (!userVisible && shouldLoad()) {
            stackDisposable.disposeIfActive()
            viewModel.userVisible = userVisible
            if (viewModel.stateLiveData.value == null)
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showLoading()
            stackDisposable = viewModel.loadAndHandleErrors({ photoDialog.show() }, null, {
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showFailed()
            })
        }
    }

    /**
     * Hiding the tab puts the overview row back into its loading state for the next showing.
     */
    override fun onUserHidden() {
        super.onUserHidden()
        resetAccountOverviewItem()
    }

    /**
     * Puts the overview row back to loading and asks the view model for a visible, refreshing load
     * with the title shown and the menu hidden.
     */
    fun resetRootPageFlags() {
        resetAccountOverviewItem()
        viewModel.apply {
            userVisible = true
            isRefreshing = true
            isShowTitle = true
            isHideMenu = true
        }
    }

    /**
     * Manual reload behind the retry button. A failure also sets premierFailed, which
     * onRootPageLoaded clears.
     */
    fun requestMineRootPageModel() {
        resetRootPageFlags()
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showLoading()
        stackDisposable = viewModel.loadAndHandleErrors({ photoDialog.show() }, null, errorBlock = {
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showFailed()
            premierFailed = true
        })
    }

    /**
     * Pins the overview container to 160 dp with a spinner while fetching; onOverviewLoaded
     * returns it to wrap content. The fetch handle lives until destroy.
     */
    fun loadAccountOverview() {
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_account_overview).layoutParams.height = AppUtils.dpToPx(160f)
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_account_overview).showLoading()
        destroyDisposables.addAll(MpfOverviewViewModel.fetchOverview(mpfOverviewViewModel, context!!, "",
                OverviewRequestCallback(this), false))
    }

    @Suppress("UNCHECKED_CAST")
    fun resetAccountOverviewItem() {
        // This returns early when no MpfOverview is in the list, and only that row is redrawn:
        // it goes back to refreshing with no rows.
        val items = multiTypeAdapter.items as? MutableList<Any>
        if (items != null) {
            val item = items.firstOrNull { it is MpfOverview } ?: return
            (item as MpfOverview).run {
                hasOverview = true
                mpfOverviewList = emptyList()
            }
            multiTypeAdapter.notifyItemChanged(items.indexOf(item))
        }
    }

    /**
     * A null state is ignored. The account-switch bar shows only for a logged-in user with more
     * than one account, and settings stays visible either way. Rows are rebuilt from scratch in a
     * fixed order, header first and entry last, skipping null sections; a bundle with only
     * profileCard and services yields two rows.
     */
    private fun onRootPageLoaded(model: HomeBundle?) {
        if (model == null) {
            return
        }
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).removeLoadingView()
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).scheduleHideFailed()
        if (!illegalStateFlag) {
            val userManager = AccountSessionManager.getInstance()
            if (userManager.isLoggedIn() && userManager.getAccounts().size > 1) {
                findViewById<ImageButton>(R.id.ib_settings).visibility = View.VISIBLE
                findViewById<AccountSwitchLayout>(R.id.asl_switch_account_layout).visibility = View.VISIBLE
                findViewById<AccountSwitchLayout>(R.id.asl_switch_account_layout).setOnAccountSwitchViewListener(AccountSwitchCallback(this))
                findViewById<AccountSwitchLayout>(R.id.asl_switch_account_layout).setAccountName(AccountTitles.getAccountTitle(context!!))
            } else {
                findViewById<AccountSwitchLayout>(R.id.asl_switch_account_layout).visibility = View.INVISIBLE
                findViewById<ImageButton>(R.id.ib_settings).visibility = View.VISIBLE
            }
        }
        val multiTypeList = mutableListOf<Any>()
        model.header?.let { section -> multiTypeList.add(section) }
        model.profileCard?.let { section -> multiTypeList.add(section) }
        model.placeholder?.let { section -> multiTypeList.add(section) }
        model.mpfOverview?.let { section -> multiTypeList.add(section) }
        model.banner?.let { section -> multiTypeList.add(section) }
        model.services?.let { section -> multiTypeList.add(section) }
        model.pageState?.let { section -> multiTypeList.add(section) }
        model.entry?.let { section -> multiTypeList.add(section) }

        multiTypeAdapter.items = multiTypeList
        multiTypeAdapter.notifyDataSetChanged()
        // The contact dialog is rebuilt for each page and replaces the one the contact button
        // shows.
        contactUsDialog = CommonDialogs.showContactUsDialog(context!!)

        premierFailed = false
    }

    /**
     * choose image from locale phone
     */
    internal fun pickImageFromGallery() {
        // Asks for any image, then passes the picked Uri to handlePickedUri and on to cropping.
        // Errors are ignored.
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        pickIntent.type = "image/*"
        ActivityResultHelper.launchFromFragment(this, pickIntent).subscribe({
            handlePickedUri(it?.data)
        }, {}, { _, _ -> })
    }

    /**
     * The right button runs the model's action with its title, content and url, and the left
     * button does nothing.
     */
    private fun onPopupModel(model: PopupModel?) {
        if (model != null && !popupShown) {
            CommonDialogs.buildTipsDialog(context!!, model.title, model.content, leftAction = { _, _ -> NoOpAction() }, rightAction = { _, _ ->
                model.action?.invoke(context!!, model.title, model.content, model.url)
            }).show()
            popupShown = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onOverviewLoaded(overviewList: List<Any>) {
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_account_overview).removeLoadingView()
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_account_overview).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val items = multiTypeAdapter.items as? MutableList<Any>
        if (items != null) {
            val item = items.firstOrNull { it is MpfOverview } ?: return
            (item as MpfOverview).mpfOverviewList = overviewList
            multiTypeAdapter.notifyItemChanged(items.indexOf(item))
        }
    }

    /**
     * capture original avatar
     */
    internal fun launchAvatarCapture() {
        // The file name is fixed, so each capture overwrites the previous one in the external
        // cache directory.
        captureImageFile = File(activity!!.externalCacheDir, "avatar.jpg")
        val uri = AppUtils.uriForFile(activity!!, captureImageFile)
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // From Android N on, the camera also gets read and write grants on the content Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // On return, openCameraForAvatar crops captureImageFile. Errors are ignored.
        ActivityResultHelper.launchFromFragment(this@MineTabFragment, cameraIntent).subscribe({
            openCameraForAvatar()
        }, { }, { _, _ -> })
    }

    internal fun handlePickedUri(uri: Uri?) {
        uri?.let {
            startCrop(uri, null)
        }
    }

    /**
     * imagePath is null for gallery picks. Both the success callback and the last result callback
     * pass any returned Intent to handleCropResult, and a null Intent is skipped.
     */
    fun startCrop(uri: Uri, imagePath: String?) {
        Log2.v("start to edit selected photo")
        val cropIntent = Intent(activity!!, CropperActivity::class.java)
        cropIntent.data = uri
        cropIntent.putExtra("photo_path", imagePath)
        ActivityResultHelper.launchFromFragment(this,
                cropIntent).subscribe({
            it?.let { handleCropResult(it) }
        }, NoOpResultAction) { _, it ->
            it?.let {
                handleCropResult(it)
            }
        }
    }

    /**
     * Handles two shapes of crop result. With extras, the bitmap comes from "data" or, if that is
     * missing, is decoded from file_name scaled to the avatar view's size; the file is then
     * uploaded and, on success, that bitmap is shown, even if it is null after a decode error.
     * Without extras, the data Uri is turned into a File through java.net.URI and uploaded, and
     * the Uri itself is shown.
     */
    private fun handleCropResult(data: Intent) {
        val extras = data.extras
        val uri = data.data
        if (extras != null) {
            var bitmap: Bitmap? = extras.getParcelable("data")
            val filePath = extras.getString("file_name")
            if (bitmap == null && filePath != null) {
                val width = findViewById<RoundImageView>(R.id.riv_mine_personal_avatar).width
                val height = findViewById<RoundImageView>(R.id.riv_mine_personal_avatar).height
                bitmap = try {
                    val byteArray = BitmapCompressor.compress(width,
                            height,
                            2.1474836E9f,
                            100,
                            BitmapInputCallable(filePath)
                    )
                    BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                } catch (e: Exception) {
                    Log2.log("when getting optimal bitmap ,error = " + Log.getStackTraceString(e))
                    null
                }
                // The spinner stays up until showAvatar dismisses it, and the root load in flight
                // is disposed before the upload starts.
                loadingDialog.show()
                stackDisposable.disposeIfActive()
                val uploadAvatar = viewModel.uploadAvatar(File(filePath), { showAvatar(bitmap) }, SubmitErrorHandler(this))
                destroyDisposables.addAll(uploadAvatar)
            }
        } else if (uri != null) {
            loadingDialog.show()
            stackDisposable.disposeIfActive()
            val uploadAvatar = viewModel.uploadAvatar(File(URI("$uri")), { showAvatar(uri) }, SubmitErrorHandler(this))
            destroyDisposables.addAll(uploadAvatar)
        }
    }

    /**
     * Dismisses the upload spinner, loads the bitmap or Uri into the avatar at its current
     * measured size with a neutral placeholder, and shows a success toast.
     */
    internal fun showAvatar(model: Any?) {
        loadingDialog.dialog.dismiss()
        Glide.with(activity!!)
                .load(model)
                .apply(RequestOptions()
                        .placeholder(R.drawable.resources_ic_default_avatar_neutral))
                .override(findViewById<RoundImageView>(R.id.riv_mine_personal_avatar).width,
                        findViewById<RoundImageView>(R.id.riv_mine_personal_avatar).height)
                .into(findViewById<RoundImageView>(R.id.riv_mine_personal_avatar))
        AppToast.makeText(context!!, getString(R.string.resources_text_successful_replacement)).show()
    }

    /**
     * Skips dispose when the handle is already disposed.
     */
    fun Disposable.disposeIfActive() {
        if (!this.isDisposed) {
            this.dispose()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int): T {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached as T
    }
}
