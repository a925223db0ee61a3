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
import app.common.resources.R as CommonR
import app.common.resources.binder.DialogOptionItemBinder
import app.common.resources.binder.DialogTitleItemBinder
import app.common.resources.dialog.DialogOptionItem
import app.common.resources.dialog.DialogTitleItem
import app.common.resources.status.StatusViewFactory
import app.common.resources.widget.LineItemDecoration
import app.common.resources.widget.ToastHelper
import app.common.storage.SharedPrefsProvider
import app.middleware.account.AccountTitleHelper
import app.middleware.account.BindAgreementLoader
import app.middleware.data.event.AccountEvent
import app.middleware.data.popup.PopupModel
import app.middleware.manager.AppConfigManager
import app.ui.dialog.DialogHelper
import app.account.session.AccountSessionManager
import app.middleware.router.Router
import app.mine.R
import app.mine.account.binder.AccountOverviewItemBinder
import app.mine.account.binder.BusinessItemBinder
import app.mine.account.binder.EntryItemBinder
import app.mine.account.binder.FooterItemBinder
import app.mine.account.binder.ServiceItemBinder
import app.mine.account.binder.ShortcutItemBinder
import app.mine.account.binder.SummaryItemBinder
import app.mine.account.binder.UserInfoItemBinder
import app.mine.model.AccountOverviewItem
import app.mine.model.BusinessItem
import app.mine.model.EntryItem
import app.mine.model.FooterItem
import app.mine.model.MineRootPageModel
import app.mine.model.ServiceItem
import app.mine.model.ShortcutItem
import app.mine.model.SummaryItem
import app.mine.model.UserInfoItem
import app.mine.utils.BitmapCompressor
import app.mine.viewmodel.MineRootPageViewModel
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
import core.bus.RxBus
import core.log.Logger
import core.result.FragmentResultHelper
import core.ui.dialog.CommonDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.io.File
import java.net.URI
import java.util.concurrent.TimeUnit
import util.CommonUtils
import app.network.config.ArrayListBuilder

@Route(path = "/mine/MineTabFragment")
class MineTabFragment : BaseFragment() {

    /**
     * Using these before onActivityCreated throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MineRootPageViewModel
    lateinit var multiTypeAdapter: MultiTypeAdapter
    lateinit var dialogTypeAdapter: MultiTypeAdapter
    lateinit var photoDialog: CommonDialog
    /**
     * This is set only in launchAvatarCapture, which must run before openCameraForAvatar.
     */
    lateinit var captureImageFile: File
    lateinit var contactUsDialog: CommonDialog
    lateinit var loadingDialog: CommonDialog
    lateinit var recordImmediatelDialog: CommonDialog

    var illegalStateFlag = false
    var avatarUrlLoaded = false
    var premierFailed = false
    var popupShown = false

    /**
     * It starts disposed, so the first disposeIfActive does nothing.
     */
    var stackDisposable: Disposable = Disposables.disposed()

    private val mpfOverviewViewModel by lazy {
        ViewModelProvider(this)[MpfOverviewViewModel::class.java]
    }

    // views looked up by id, kept until the view is destroyed
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun onAccountEvent(event: AccountEvent) {
        when (event.type) {
            // Type 3 marks the view model for a visible refresh. The next event of any other type
            // resets the overview row once.
            3 -> {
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

    private fun onAgreementList(agreementList: List<*>) {
        // Precautions are considered only when the agreement list is empty.
        if (agreementList.isEmpty()) {
            val first = ArrayListBuilder.getBoolean("FIRST_SHOW_PRECAUTIONS_FOR_MPF", false)
            val need = ArrayListBuilder.getBoolean("NEED_SHOW_PRECAUTIONS_FOR_MPF", false)

            val first2 = ArrayListBuilder.getBoolean("FIRST_SHOW_PRECAUTIONS_FOR_CPF", false)
            val need2 = ArrayListBuilder.getBoolean("NEED_SHOW_PRECAUTIONS_FOR_CPF", false)
            // MPF precautions take priority. Each page shows only while both its FIRST and NEED
            // flags are true. Clearing FIRST limits it to one showing. The CPF branch only clears
            // its flag and opens nothing.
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
        val imageUri = CommonUtils.getFileUri(activity!!, captureImageFile)
        startCrop(imageUri, captureImageFile.absolutePath)
    }

    fun showPromotionPopup() {
        // The popup needs a promotion URL, the popup flag still false, and an insurance user.
        val showPromotionPopup = ArrayListBuilder.getBoolean("ACCOUNT_USER_PROMOTION_POPUP", false)
        val currentUserIsInsurance = ArrayListBuilder.getBoolean("ACCOUNT_USER_IS_INSURANCE", false)

        Logger.log("showPromotionPopup=" + showPromotionPopup)
        Logger.log("currentUserIsInsurance=" + currentUserIsInsurance)

        if (AppConfigManager.config().promotionUrl.isNotEmpty()) {
            if (!showPromotionPopup) {
                if (currentUserIsInsurance) {
                    val mContext = context!!
                    DialogHelper.buildAccountRegisteredDialog(mContext).showWithMode(1)
                }
            }
        }
    }

    override fun onUserShown() {
        if (shouldLoad()) {
            // The previous root-page request is disposed first, so an older response cannot land
            // after the newer one.
            stackDisposable.disposeIfActive()
            viewModel.userVisible = userVisible
            // The full-page loading view appears only before the first state arrives. Later
            // refreshes keep the current content on screen.
            if (viewModel.stateLiveData.value == null)
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showLoading()
            // checkAutoBind is passed to the view model and also called directly below.
            stackDisposable = viewModel.requestRootPageItems({ photoDialog.show() }, { checkAutoBind() }, {
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showFailed()
            })
            checkAutoBind()
        }
        // This subscribes on every call, even when shouldLoad() is false.
        pauseDisposables.addAll(AccountSessionManager.getInstance().observeAgreementList()
                .subscribe { agreementList -> onAgreementList(agreementList) })
    }

    /**
     * show a dialog for auto bind company record
     */
    fun checkAutoBind() {
        if (AccountSessionManager.getInstance().needsBind()) {
            // The key is per user. -1 means nothing is stored. 1 shows the linking dialog and then
            // routes to the success page. 2 may prompt a manual link. Any other value does
            // nothing.
            val autoBind = ArrayListBuilder.getInt("USER_AUTO_BIND" + AccountSessionManager.getInstance().getUserId(), -1)
            if (autoBind == 1) {
                //show bind success
                val loadingContext = context!!
                val message = getString(R.string.resources_text_linking_company_record)
                DialogHelper.buildLoadingDialog(loadingContext, message) { dialog ->
                    dialog.dialog.setCancelable(false)
                    // The loading dialog stays up for one second. Both the success and error
                    // handlers dismiss it and route, so the success page opens even if the timer
                    // fails.
                    Observable.timer(1000L, TimeUnit.MILLISECONDS)
                            .subscribe({
                                dialog.dialog.dismiss()
                                Router.routeTo(context!!, "/account/AutoLinkCompanyRecordSuccessActivity")
                            }, {
                                dialog.dialog.dismiss()
                                Router.routeTo(context!!, "/account/AutoLinkCompanyRecordSuccessActivity")
                            })
                }.showWithMode(0)
                // Storing 0 means the success flow runs once per user. The next check falls
                // through both branches.
                ArrayListBuilder.put("USER_AUTO_BIND" + AccountSessionManager.getInstance().getUserId(), 0)
            } else {
                if (autoBind == 2) {
                    //show dialog bind company record, at most once every two hours
                    val lastShowDate = SharedPrefsProvider.getPlainPrefs()
                            .getLong("USER_MANUAL_BIND_TIME" + AccountSessionManager.getInstance().getUserId(), 0L)
                    val currentTime = System.currentTimeMillis()
                    // 7200000 ms is two hours. With no stored time the default 0 makes the gap
                    // huge, so the first prompt always shows. Example: last shown at 10:00, a
                    // check at 11:59 is skipped and one at 12:01 shows.
                    if (currentTime - lastShowDate > 7200000L) {
                        // The dialog is built once and then reused. The time is only recorded when
                        // it is actually shown, so a dialog that is already open does not push the
                        // two-hour window forward.
                        if (::recordImmediatelDialog.isInitialized) {
                            if (!recordImmediatelDialog.isShowing()) {
                                recordImmediatelDialog.show()
                                SharedPrefsProvider.getPlainPrefs().edit()
                                        .putLong("USER_MANUAL_BIND_TIME" + AccountSessionManager.getInstance().getUserId(), currentTime)
                                        .apply()
                            }
                        } else {
                            val tipsContext = context!!
                            val dialog = DialogHelper.buildTipsDialog(tipsContext,
                                    tipsContext.getString(CommonR.string.resources_text_link_company_immediately),
                                    null,
                                    tipsContext.getString(CommonR.string.resources_text_give_up),
                                    NoOpDialogAction,
                                    tipsContext.getString(CommonR.string.resources_text_yes),
                                    { _, _ ->
                                        Router.routeTo(context!!,
                                                "/account/LinkCompanyRecordActivity")
                                    }
                            )
                            (dialog.findView(CommonR.id.rtv_left) as TextView).setTextColor(
                                    ContextCompat.getColor(tipsContext, CommonR.color.resources_color_33))
                            dialog.showWithMode(0)
                            SharedPrefsProvider.getPlainPrefs().edit()
                                    .putLong("USER_MANUAL_BIND_TIME" + AccountSessionManager.getInstance().getUserId(), currentTime)
                                    .apply()
                            recordImmediatelDialog = dialog
                        }
                    }
                }
            }
        }
    }

    fun shouldLoad(): Boolean {
        val isLoggedIn = AccountSessionManager.getInstance().isLoggedIn
        // This returns true when no loading dialog is up, the failed view is not shown, and the
        // empty view is not attached. Otherwise it is true only for logged-out users.
        if (!loadingDialog.isShowing()
                && !findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).isFailedShown) {
            val layout = findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab)
            // indexOfChild returns -1 when the empty view is not currently a child of the layout.
            if (layout.indexOfChild(layout.emptyView) < 0) {
                return true
            }
        }
        return !isLoggedIn
    }

    //跳到注意事项页
    fun openBindPrecautions() {
        Router.routeToForResult(requireActivity(), "/account/BindPrecautionsActivity", {
            val bindAccountBusinessType = AccountSessionManager.getInstance().businessType
            withInt("bind_account_business_type",
                    bindAccountBusinessType)
            withInt("entry_precautions_purpose", 2)
            withParcelableArrayList("user_bind_agreement_model",
                    BindAgreementLoader.loadBindAgreements(when (bindAccountBusinessType) {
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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)[MineRootPageViewModel::class.java]
        AccountSessionManager.getInstance().businessType
        findViewById<ImageButton>(R.id.ib_settings).setOnClickListener {
            Router.routeTo(it.context, "/mine/SettingActivity")
        }

        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).setFailedView(StatusViewFactory.createFailedView(context!!))
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).setLoadingView(StatusViewFactory.createLoadingView(context!!))

        dialogTypeAdapter = MultiTypeAdapter()
        dialogTypeAdapter.register(DialogTitleItem::class.java, DialogTitleItemBinder())
        dialogTypeAdapter.register(DialogOptionItem::class.java, DialogOptionItemBinder())

        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(UserInfoItem::class.java, UserInfoItemBinder())
        multiTypeAdapter.register(SummaryItem::class.java, SummaryItemBinder())
        multiTypeAdapter.register(ShortcutItem::class.java, ShortcutItemBinder())
        multiTypeAdapter.register(AccountOverviewItem::class.java, AccountOverviewItemBinder(viewModel, OverviewItemAction(this)))
        multiTypeAdapter.register(BusinessItem::class.java, BusinessItemBinder(BusinessItemAction(this)))
        multiTypeAdapter.register(ServiceItem::class.java, ServiceItemBinder())
        multiTypeAdapter.register(EntryItem::class.java, EntryItemBinder())
        multiTypeAdapter.register(FooterItem::class.java, FooterItemBinder())

        findViewById<RecyclerView>(R.id.mine_root_recycler_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mine_root_recycler_view).addItemDecoration(LineItemDecoration(CommonUtils.dp2px(57f),
                ContextCompat.getColor(context!!, R.color.resources_color_ff), 0, 0, false, true))
        findViewById<RecyclerView>(R.id.mine_root_recycler_view).adapter = multiTypeAdapter
        val itemAnimator = findViewById<RecyclerView>(R.id.mine_root_recycler_view).itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Turning off change animations stops notifyItemChanged on the overview row from
            // cross-fading.
            itemAnimator.supportsChangeAnimations = false
        }

        dialogTypeAdapter.items = listOf(
                DialogOptionItem(R.string.resources_text_photo_upload,
                        R.color.resources_color_052f6d,
                        clickListener = {
                            launchAvatarCapture()
                        }),
                DialogOptionItem(R.string.resources_text_choose_from_photo_album,
                        R.color.resources_color_052f6d,
                        clickListener = {
                            pickImageFromGallery()
                        })
        )
        // The options are camera capture and gallery pick.
        photoDialog = DialogHelper.buildOptionDialog(context!!, dialogTypeAdapter)
        contactUsDialog = DialogHelper.buildContactUsDialog(context!!)
        loadingDialog = DialogHelper.buildLoadingDialog(context!!)

        findViewById<RoundTextView>(R.id.mine_contact_us_tv).setOnClickListener { contactUsDialog.show() }

        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).bindReloadButton(R.id.btn_retry) { requestMineRootPageModel() }
        viewModel.rootPageLiveData.observe(this,
                Observer<MineRootPageModel> {
                    onRootPageLoaded(it)
                })

        viewModel.popupLiveData.observe(this,
                Observer<PopupModel> {
                    onPopupModel(it)
                }
        )

        AccountSessionManager.getInstance().observeAccount(this, AccountChangeListener(this))

        //mpf overview
        mpfOverviewViewModel.overviewLiveData.observe(requireActivity(),
                Observer { onOverviewLoaded(it) })

        // AccountEvent subscription lives as long as destroyDisposables.
        destroyDisposables.addAll(RxBus.instance().bus.toObservable(AccountEvent::class.java)
                .subscribe { onAccountEvent(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fragment_main_tab, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache has to be emptied here, otherwise views from the destroyed hierarchy would be
        // returned for the next one.
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()

        if (!userVisible && shouldLoad()) {
            stackDisposable.disposeIfActive()
            viewModel.userVisible = userVisible
            if (viewModel.stateLiveData.value == null)
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showLoading()
            // A null second callback means a resume does not trigger the auto-bind check.
            stackDisposable = viewModel.requestRootPageItems({ photoDialog.show() }, null, {
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showFailed()
            })
        }
    }

    /**
     * Each visibility change puts the overview row back into its loading state.
     */
    override fun onUserVisibleChange() {
        resetAccountOverviewItem()
    }

    /**
     * These flags mark the view model for a full refresh with title and menu.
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

    fun requestMineRootPageModel() {
        resetRootPageFlags()
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showLoading()
        // A failed reload shows the failed view and sets premierFailed.
        stackDisposable = viewModel.requestRootPageItems({ photoDialog.show() }, errorBlock = {
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).showFailed()
            premierFailed = true
        })
    }

    fun loadAccountOverview() {
        // The container is fixed at 160dp while loading and reset to WRAP_CONTENT in
        // onOverviewLoaded. Example: at 3x density this is 480 px.
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_account_overview).layoutParams.height = CommonUtils.dp2px(160f)
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_account_overview).showLoading()
        destroyDisposables.addAll(mpfOverviewViewModel.requestAccountOverview(context!!, "",
                OverviewRequestCallback(this), false))
    }

    @Suppress("UNCHECKED_CAST")
    fun resetAccountOverviewItem() {
        // This returns early when no AccountOverviewItem is in the list, and only that row is
        // redrawn.
        val items = multiTypeAdapter.items as? MutableList<Any>
        if (items != null) {
            val item = items.firstOrNull { it is AccountOverviewItem } ?: return
            (item as AccountOverviewItem).run {
                isLoading = true
                hasData = false
                showEmpty = false
            }
            multiTypeAdapter.notifyItemChanged(items.indexOf(item))
        }
    }

    private fun onRootPageLoaded(model: MineRootPageModel?) {
        if (model == null) {
            return
        }
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).removeLoadingView()
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_mine_root_tab).scheduleHideFailed()
        // When illegalStateFlag is set, the header views are left as they are.
        if (!illegalStateFlag) {
            val userManager = AccountSessionManager.getInstance()
            // The account switcher appears only for logged-in users with several accounts.
            // INVISIBLE keeps its space in the layout.
            if (userManager.isLoggedIn && userManager.accountInfo.hasMultipleAccounts()) {
                findViewById<ImageButton>(R.id.ib_settings).visibility = View.VISIBLE
                findViewById<AccountSwitchLayout>(R.id.asl_switch_account_layout).visibility = View.VISIBLE
                findViewById<AccountSwitchLayout>(R.id.asl_switch_account_layout).setOnAccountSwitchViewListener(AccountSwitchListener(this))
                findViewById<AccountSwitchLayout>(R.id.asl_switch_account_layout).setAccountName(AccountTitleHelper.getAccountTitle(context!!))
            } else {
                findViewById<AccountSwitchLayout>(R.id.asl_switch_account_layout).visibility = View.INVISIBLE
                findViewById<ImageButton>(R.id.ib_settings).visibility = View.VISIBLE
            }
        }
        // Rows always follow this order, and null sections are left out.
        val multiTypeList = mutableListOf<Any>()
        model.userInfo?.let { ai -> multiTypeList.add(ai) }
        model.summary?.let { ai -> multiTypeList.add(ai) }
        model.shortcut?.let { ai -> multiTypeList.add(ai) }
        model.accountOverview?.let { ai -> multiTypeList.add(ai) }
        model.business?.let { ai -> multiTypeList.add(ai) }
        model.service?.let { ai -> multiTypeList.add(ai) }
        model.entry?.let { ai -> multiTypeList.add(ai) }
        model.footer?.let { ai -> multiTypeList.add(ai) }

        multiTypeAdapter.items = multiTypeList
        multiTypeAdapter.notifyDataSetChanged()
        // The contact dialog is rebuilt after every successful load.
        contactUsDialog = DialogHelper.buildContactUsDialog(context!!)

        // This is set by a failed reload in requestMineRootPageModel and cleared on success.
        premierFailed = false
    }

    /**
     * choose image from locale phone
     */
    internal fun pickImageFromGallery() {
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        pickIntent.type = "image/*"
        FragmentResultHelper.launchFromFragment(this, pickIntent).onResult({
            handlePickedUri(it.data)
        }, {}, { _, _ -> })
    }

    private fun onPopupModel(model: PopupModel?) {
        // popupShown limits the popup to once per fragment instance.
        if (model != null && !popupShown) {
            DialogHelper.buildPopupDialog(context!!, NoOpAction, {
                model.action?.invoke(context!!, model.title, model.content, model.url)
            }).showWithMode(3)
            popupShown = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onOverviewLoaded(overviewList: List<Any>) {
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_account_overview).removeLoadingView()
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_account_overview).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val items = multiTypeAdapter.items as? MutableList<Any>
        if (items != null) {
            val item = items.firstOrNull { it is AccountOverviewItem } ?: return
            (item as AccountOverviewItem).list = overviewList
            multiTypeAdapter.notifyItemChanged(items.indexOf(item))
        }
    }

    /**
     * capture original avatar
     */
    private fun launchAvatarCapture() {
        // The capture always writes the same cache file, overwriting the previous one.
        // openCameraForAvatar reads this file back.
        captureImageFile = File(activity!!.externalCacheDir, "avatar.jpg")
        val uri = CommonUtils.getFileUri(activity!!, captureImageFile)
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Both branches set the output URI. From N on, the read and write grants let the camera
        // app use the URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        FragmentResultHelper.launchFromFragment(this@MineTabFragment, cameraIntent).onResult({
            openCameraForAvatar()
        }, { }, { _, _ -> })
    }

    internal fun handlePickedUri(uri: Uri?) {
        uri?.let {
            // A null URI from the picker is ignored.
            startCrop(uri, null)
        }
    }

    fun startCrop(uri: Uri, imagePath: String?) {
        Logger.verbose("start to edit selected photo")
        val cropIntent = Intent(activity!!, CropperActivity::class.java)
        cropIntent.data = uri
        // This extra is null for gallery picks and holds the file path for camera captures.
        cropIntent.putExtra("photo_path", imagePath)
        FragmentResultHelper.launchFromFragment(this,
                cropIntent).onResult({
            handleCropResult(it)
        }, NoOpResultAction) { _, it ->
            it?.let {
                handleCropResult(it)
            }
        }
    }

    private fun handleCropResult(data: Intent) {
        val extras = data.extras
        val uri = data.data
        // Extras take precedence. The data URI is used only when there are no extras at all.
        if (extras != null) {
            var bitmap: Bitmap? = extras.getParcelable("data")
            val exist = extras.getString("file_name")
            // Without a bitmap extra, the saved file is decoded at the avatar view's size.
            if (bitmap == null && exist != null) {
                val width = findViewById<RoundImageView>(R.id.riv_mine_personal_avatar).width
                val height = findViewById<RoundImageView>(R.id.riv_mine_personal_avatar).height
                bitmap = try {
                    val byteArray = BitmapCompressor.compress(width,
                            height,
                            2.1474836E9f,
                            100,
                            BitmapInputCallable(exist)
                    )
                    BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                } catch (e: Exception) {
                    Logger.log("when getting optimal bitmap ,error = " + Log.getStackTraceString(e))
                    // On a decode failure the bitmap stays null, and the upload still runs.
                    null
                }
                loadingDialog.show()
                // This cancels any root-page request still held in stackDisposable before the
                // upload starts.
                stackDisposable.disposeIfActive()
                val uploadAvatar = viewModel.uploadAvatar(File(exist), { showAvatar(bitmap) }, { loadingDialog.dialog.dismiss() })
                destroyDisposables.addAll(uploadAvatar)
            }
        } else if (uri != null) {
            loadingDialog.show()
            stackDisposable.disposeIfActive()
            // File(URI) accepts only absolute file: URIs. Other schemes throw
            // IllegalArgumentException.
            val uploadAvatar = viewModel.uploadAvatar(File(URI("$uri")), { showAvatar(uri) }, { loadingDialog.dialog.dismiss() })
            destroyDisposables.addAll(uploadAvatar)
        }
    }

    internal fun showAvatar(model: Any?) {
        // The loading dialog is closed before the image request starts.
        loadingDialog.dialog.dismiss()
        Glide.with(activity!!)
                .load(model)
                .apply(RequestOptions()
                        .placeholder(R.drawable.resources_ic_default_avatar_neutral))
                .override(findViewById<RoundImageView>(R.id.riv_mine_personal_avatar).width,
                        findViewById<RoundImageView>(R.id.riv_mine_personal_avatar).height)
                .into(findViewById<RoundImageView>(R.id.riv_mine_personal_avatar))
        ToastHelper.makeText(context!!, getString(R.string.resources_text_successful_replacement)).show()
    }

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
