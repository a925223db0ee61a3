/*
 * Shows a payment QR image for the order held in the activity-scoped PaySelectViewModel, with a
 * loading or failed overlay on top of it. The order LiveData observer fills in the amount and
 * expiry text and calls showQrCode, which decodes a Base64 image after the image view has been
 * laid out. On success, setLoading hides the overlay; on failure, the failed view is scheduled.
 * The retry button publishes a PayMethodLoader on the sticky event bus, and whoever runs it
 * recreates the payment. PayInfoUpdater then feeds the new order back into showQrCode, or
 * PayErrorHandler returns the overlay to its failed state. Saving draws an off-screen copy of the
 * page into a JPEG in the public Pictures directory, the paid button asks once for the payment
 * status, and Rx subscriptions are collected in destroyDisposables from BaseFragment.
 */
package com.soltalio.yflink.module.middleware.pay.controller

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.ui.empty.EmptyStateViews
import app.divider.AppToast
import app.divider.IconMenuItem
import app.divider.TitleMenuItem
import com.soltalio.yflink.module.middleware.R.color as ColorRes
import app.resources.drawable3.DrawableResources
import com.soltalio.yflink.module.middleware.R.layout as LayoutRes
import app.resources.drawable3.StringResourceIds
import app.resources.drawable3.ViewIds
import mine.account.status.PayMethod
import app.payment.select.PayErrorDialogHandler
import app.payment.select.PayStatusHandler
import app.payment.select.SaveFailedToast
import pay.select.callback.ErrorHandler
import pay.select.callback.PayMethodLoader
import pay.select.model.PaymentCreateResult
import pay.select.viewmodel.PaySelectViewModel
import app.account.session.CommonDialogs
import app.account.session.ServiceProviders
import app.network.response.ApiException
import app.account.support.buildInsuredName
import app.account.support.getStatusText
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundFrameLayout
import cn.belnorex.ui.core.roundview.RoundTextView
import common.graphics.BitmapUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.rx.StickyEventBus
import app.base.BaseFragment
import app.logging.Log2
import app.hex.NumberFormatter
import permission.helper.PermissionHelper
import app.locale.insets.StatusBarBuilder

/**
 * Shows the FPS payment QR code for the order held in PaySelectViewModel. Lets the user retry a failed
 * code, save the code to the gallery, or check whether payment went through.
 */
class FPSPayFragment : BaseFragment() {

    /**
     * The view model is scoped to the host activity, so the order and the selected pay method are
     * shared with whatever else in that activity sets them. Reading it while the fragment is
     * detached throws at activity!!.
     */
    private val viewModel: PaySelectViewModel by lazy {
        ViewModelProviders.of(activity!!).get(PaySelectViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.middleware_fragment_fps_pay, container, false)
    }

    /**
     * Wires every view once the layout exists. The hint, declaration and labels read the order
     * index only at this moment, so they do not change if the order changes later. The amount, QR
     * image and expiry hint are refreshed by the observer at the end of this method.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If there is no order or no index, 0 is passed to getStatusText as is.
        requireView().findViewById<RoundTextView>(ViewIds.rtv_fps_pay_hint).text =
            getString(
                StringResourceIds.resources_text_payment_apply_success_hint,
                getStatusText(context!!,  viewModel.orderLiveData.value?.index?:0)
            )

        // The indices in the first branch get the general declaration and 6 gets the pre_pay
        // declaration. Every other value, including the 0 fallback, gets the default field text.
        // createShareBitmap repeats this same split for its two labels.
        requireView().findViewById<TextView>(ViewIds.tv_pay_declaration_tips).text =
            when (viewModel.orderLiveData.value?.index?:0) {
                1, 2, 3, 4, 5, 7, 8, 9, 10, 13, 14 -> {
                    context!!.getString(StringResourceIds.resources_text_pay_declaration)
                }
                6 -> {
                    context!!.getString(StringResourceIds.resources_text_pre_pay_declaration)
                }
                else -> {
                    context!!.getString(StringResourceIds.resources_text_field_default)
                }
            }

        // Pushes the toolbar down by the status bar height so it sits below the status bar colour
        // applied in onStart.
        requireView().findViewById<CustomToolbar>(ViewIds.pay_toolbar).apply {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = BitmapUtil.getStatusBarHeight(context)
            setBottomLineVisible(false)

            addMenuItem(TitleMenuItem(context).apply {
                title = context.getString(StringResourceIds.resources_text_pay_fps)
                titleColor = ContextCompat.getColor(context, ColorRes.resources_color_ff)
            })

            addMenuItem(IconMenuItem(context, 0).apply {
                iconResId = DrawableResources.resources_ic_navi_back_white
                clickListener = View.OnClickListener {
                    activity?.onBackPressed()
                }
            })
        }


        // Gives the QR overlay its three parts: a loading view, the retry layout as the failed
        // view, and a reload button inside that layout.
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.fle_qr_status).apply {
            setLoadingView(
                EmptyStateViews.createLoadingView(
                    this@FPSPayFragment.context!!,
                    ColorRes.resources_color_00_00
                )
            )
        }
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.fle_qr_status)
            .setFailedView(LayoutRes.middleware_layout_qr_retry)

        // bindReloadButton ties the tv_refresh view inside the retry layout to this block.
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.fle_qr_status)
            .bindReloadButton(ViewIds.tv_refresh) {
                val stickyEventBus = StickyEventBus.getInstance()
                // Recreates the payment and shows the new QR code
                val payMethodLoader = object : PayMethodLoader {
                    override fun loadPayMethods(
                        action: (Int, PayMethod) -> Single<PaymentCreateResult>,
                        errorHandler: ErrorHandler
                    ) {
                        // With no order loaded, -1 is passed as the payment id. selectedPayMethod
                        // must already be set, or the !! throws inside the subscriber's call.
                        val orderId = viewModel.orderLiveData.value?.paymentId ?: -1
                        val channel = viewModel.selectedPayMethod!!
                        // Puts the overlay back into loading and disables saving before the new
                        // payment request starts.
                        setLoading(isLoading = true)
                        // On success, PayInfoUpdater redraws the QR image and expiry hint. On
                        // failure, PayErrorHandler shows the failed view again and may hand the
                        // error to the subscriber's ErrorHandler.
                        destroyDisposables.addAll(
                            viewModel.createPayment(
                                action(orderId, channel),
                                PayInfoUpdater(this@FPSPayFragment),
                                PayErrorHandler(this@FPSPayFragment, errorHandler)
                            )
                        )
                    }
                }
                // When no one creates payments (nothing listens on the bus), the retry tap does
                // nothing and the failed view stays.
                if (stickyEventBus.getBus().hasObservers()) {
                    // Subscribers of the sticky bus receive the loader and call loadPayMethods
                    // with their own create action and error handler.
                    stickyEventBus.getBus().onNext(payMethodLoader)
                }
            }

        requireView().findViewById<RoundTextView>(ViewIds.rtv_fps_save_qr).setOnClickListener {

            // Android 13 and later ask only for READ_MEDIA_IMAGES; earlier versions ask for both
            // external storage permissions.
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

            activity?.let { hostActivity ->
                PermissionHelper.requestPermissions(hostActivity, *permissions).withCallbacks(
                    {
                        // 检查SD卡是否存在
                        val file = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                            // The file goes in the shared Pictures directory and is named by local
                            // time down to the millisecond.
                            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            val imageFileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(
                                Date()
                            ) + ".jpg"
                            File(picturesDir, imageFileName)
                        } else {
                            null
                        }
                        // file is null when external storage is not mounted, and that case falls
                        // through to the failure toast below.
                        if ( file != null ) {
                            // The bitmap may be null when no order is loaded.
                            val bitmap = createShareBitmap()
                            // Writes the bitmap at JPEG quality 100 to the path chosen above.
                            val isSuccess = BitmapUtil.saveBitmap(
                                file.absolutePath,
                                bitmap,
                                100,
                                Bitmap.CompressFormat.JPEG,
                            )
                            if ( isSuccess ) {
                                // Adds the file to the media index so it appears in the gallery.
                                // The completion callback may arrive off the main thread, so the
                                // recycle and the toast are moved onto the UI thread.
                                MediaScannerConnection.scanFile(
                                    context!!,
                                    arrayOf(file.absolutePath),
                                    null
                                ) { path, uri ->
                                    Log2.info("scan file finished, path = $path, uri = $uri")
                                    activity?.runOnUiThread {
                                        bitmap?.recycle()
                                        // A null uri from the scanner is reported as a failed
                                        // save.
                                        if ( uri != null ) {
                                            AppToast.makeSecondary(context!!, getString(StringResourceIds.resources_text_save_success)).show()
                                        } else {
                                            AppToast.makeNeutral(context!!, getString(StringResourceIds.resources_text_save_failed)).show()
                                        }
                                    }
                                }
                                // Skips the failure toast below, because the scan callback reports
                                // the result instead.
                                return@withCallbacks
                            } else {
                                // A failed write frees the bitmap here and falls through to the
                                // failure toast.
                                bitmap?.recycle()
                            }
                        }
                        AppToast.makeNeutral(context!!, getString(StringResourceIds.resources_text_save_failed)).show()
                    },
                    {
                        // On denied permissions, the helper's dialog is shown with SaveFailedToast
                        // as its follow-up.
                        PermissionHelper.showDeniedDialog(activity!!, it, SaveFailedToast(this))
                    }
                )
            }
        }
        requireView().findViewById<RoundTextView>(ViewIds.rtv_fps_paid).setOnClickListener {
            // Both branches of the block end in a Disposable, which is returned to
            // showLoadingWithListener. The dialog is passed to both handlers so they can close it.
            CommonDialogs.showLoadingWithListener(context!!, getString(StringResourceIds.resources_text_loading_pay_result)) { dialog ->
                viewModel.orderLiveData.value?.let { payInfo ->
                    val handleBlock = PayStatusHandler(dialog, this, payInfo)
                    val errorBlock = PayErrorDialogHandler(dialog, this)
                    // Takes only the first emission of the status stream. A response flagged
                    // unsuccessful becomes an ApiException carrying its code, and a successful
                    // response with no data maps to status -1 before reaching PayStatusHandler on
                    // the main thread.
                    ServiceProviders.paymentProvider.getPaymentStatus(payInfo.paymentId)
                        .firstOrError()
                        .subscribeOn(Schedulers.io())
                        .flatMap { if (it.isSuccess) Single.just(it.data?.status ?: -1) else Single.error(ApiException(it.code)) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            Log2.info("start to get payment status")
                        }
                        .doOnError {
                            Log2.info("get payment status failed, error = ${it.message}")
                        }
                        .doOnSuccess {
                            Log2.info("get payment status success")
                        }
                        .subscribe(
                            { status -> handleBlock(status) },
                            { error -> errorBlock(error) }
                        ).also { disposable ->
                            destroyDisposables.addAll(disposable)
                        }
                } ?: run {
                    // With no order there is nothing to query, so the loading dialog closes and
                    // the pay error dialog appears instead.
                    dialog.dialog.dismiss()
                    CommonDialogs.showPayErrorDialog(context!!).show()
                    Disposables.empty()
                }
            }.show()
        }

        viewModel.orderLiveData.observe(viewLifecycleOwner) { payInfo ->
            payInfo ?: return@observe
            // An amount that does not parse becomes zero. The value is rounded up to two decimals,
            // so "12.341" becomes 12.35, then formatted after the HKD prefix.
            val amount = try {
                BigDecimal(payInfo.amount)
            } catch (e: Exception) {
                BigDecimal.ZERO
            }.setScale(2, RoundingMode.CEILING).toDouble()
            requireView().findViewById<TextView>(ViewIds.tv_fps_amount).text =
                "HKD ${NumberFormatter.formatDouble(amount, 2, "")}"
            // Every new order puts the overlay back into loading before showQrCode decodes the new
            // image.
            setLoading(isLoading = true)
            showQrCode(payInfo.ePaymentUrl)
            requireView().findViewById<TextView>(ViewIds.tv_qr_hint).text =
                getString(StringResourceIds.resources_text_qr_hint, payInfo.expiryDate)
        }
    }

    override fun onStart() {

        // This runs on every start, so the status bar colours are applied again when the user
        // comes back to this screen.
        super.onStart()
        // Set status bar background.
        StatusBarBuilder.with(activity!!).apply {
            mode = 2
            setStatusBarEnabled(true)

            val statusBarColor = ColorDrawable(
                ContextCompat.getColor(
                    context!!,
                    ColorRes.resources_color_052f6d
                )
            )
            this.statusBarColor = statusBarColor
            // The dark variant follows the day colour until it gets its own drawable
            if (!statusBarDarkColorSet) {
                statusBarDarkColor = statusBarColor
            }

            // Replaces whatever dark drawable was chosen above; the flag is then set for later
            // builds.
            statusBarDarkColor = ColorDrawable(
                ContextCompat.getColor(
                    context!!,
                    ColorRes.resources_color_00
                )
            )
            statusBarDarkColorSet = true
        }.build().apply()
    }

    /**
     * Switches the overlay frame and the save button together, so saving is enabled only while the
     * QR image is shown. A failed decode never calls this with false, so saving stays disabled
     * until a retry succeeds.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            requireView().findViewById<RoundFrameLayout>(ViewIds.fl_qr_status).visibility =
                View.VISIBLE
            requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.fle_qr_status)
                .showLoading()
            requireView().findViewById<RoundTextView>(ViewIds.rtv_fps_save_qr).isEnabled = false
        } else {
            requireView().findViewById<RoundFrameLayout>(ViewIds.fl_qr_status).visibility =
                View.GONE
            requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.fle_qr_status)
                .showEmpty()
            requireView().findViewById<RoundTextView>(ViewIds.rtv_fps_save_qr).isEnabled = true
        }
    }

    /**
     * content is a Base64 image, decoded to fit the image view's measured width and its maxHeight.
     * The decode runs in a Runnable posted to the view so that it happens after layout, when
     * measuredWidth has a value. A failed decode is logged with the content, shows the failed
     * overlay and a retry toast, and leaves the previous image in place.
     */
    internal fun showQrCode(content: String) {
        val action = Runnable {
            val ivQrCode = requireView().findViewById<ImageView>(ViewIds.iv_qr_code)
            val width = ivQrCode.measuredWidth
            val maxHeight = ivQrCode.maxHeight
            val bitmap = try {
                BitmapUtil.decodeBitmap(Base64.decode(content, Base64.DEFAULT), width, maxHeight)
            } catch (e: Exception) {
                Log.w("BitmapUtil", "fail to convert bitmap for content，" +
                        "content = $content")
                null
            }
            if ( bitmap == null ) {
                requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.fle_qr_status).scheduleShowFailed()
                AppToast.makeNeutral(context!!, getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
            } else {
                setLoading(isLoading = false)
                ivQrCode.setImageBitmap(bitmap)
            }
        }
        // fromCallable only posts the Runnable. Disposing the subscription removes the Runnable
        // from the view if it has not run yet.
        Single.fromCallable {
            requireView().findViewById<ImageView>(ViewIds.iv_qr_code).post(action)

        }.doOnDispose {
            requireView().findViewById<ImageView>(ViewIds.iv_qr_code).removeCallbacks(action)
        }.subscribe().also {
            destroyDisposables.addAll(it)
        }
    }

    /**
     * Inflates a separate share layout, copies the current amount, hint, QR drawable and policy
     * details into it, and lays it out at the fragment root's size. It then draws only its cl_shot
     * part onto a white ARGB_8888 bitmap. Returns null when no order is loaded.
     */
    private fun createShareBitmap(): Bitmap? {
        val payOrderInfo = viewModel.orderLiveData.value ?: return null
        var bitmap: Bitmap? = null
        LayoutInflater.from(context).inflate(LayoutRes.middleware_layout_fps_pay_qr_code, null)
            .run {
                val clShot = findViewById<ConstraintLayout>(ViewIds.cl_shot)
                val tvFpsAmount = clShot.findViewById<TextView>(ViewIds.tv_fps_amount)
                val rtvFpsHint = findViewById<TextView>(ViewIds.rtv_fps_pay_hint)
                val ivQrCode = clShot.findViewById<ImageView>(ViewIds.iv_qr_code)
                val tvQrHint = clShot.findViewById<TextView>(ViewIds.tv_qr_hint)
                val tvPolicyNum = clShot.findViewById<TextView>(ViewIds.tv_policy_num)
                val tvPolicyHolder = clShot.findViewById<TextView>(ViewIds.tv_policy_holder)
                val tvPolicyInsured = clShot.findViewById<TextView>(ViewIds.tv_policy_insured)
                val tvPolicyHolderLabel = clShot.findViewById<TextView>(ViewIds.tv_policy_holder_label)
                val tvPolicyInsuredLabel = clShot.findViewById<TextView>(ViewIds.tv_policy_insured_label)
                tvFpsAmount.text = requireView().findViewById<TextView>(ViewIds.tv_fps_amount).text
                rtvFpsHint.text = getString(
                    StringResourceIds.resources_text_payment_apply_success_hint,
                    getStatusText(context!!,viewModel.orderLiveData.value?.index?:0)
                )
                // Shares the drawable already on screen, so the saved image shows exactly the QR
                // code currently displayed.
                ivQrCode.setImageDrawable(requireView().findViewById<ImageView>(ViewIds.iv_qr_code).drawable)
                tvQrHint.text = getString(
                    StringResourceIds.resources_text_qr_hint,
                    payOrderInfo.expiryDate
                )
                tvPolicyNum.text = payOrderInfo.policyNo
                val holderChineseName = payOrderInfo.policyDetail.holderChineseName
                val holderEnglishName = payOrderInfo.policyDetail.holderEnglishName
                // Puts the Chinese name first, then a space and the English name. trim removes the
                // leading space when only the English name exists, so Chinese X and English Y give
                // "X Y", and empty plus Y gives "Y". When both names are empty, the default field
                // text is used.
                tvPolicyHolder.text =
                    StringBuilder().apply {
                        if (holderChineseName.isNotEmpty()) {
                            append(holderChineseName)
                        }
                        if (holderEnglishName.isNotEmpty()) {
                            append(" ")
                            append(holderEnglishName)
                        }
                        if (holderChineseName.isEmpty() && holderEnglishName.isEmpty()) {
                            append(context!!.getString(StringResourceIds.resources_text_field_default))
                        }
                    }.toString().trim()
                tvPolicyInsured.text =
                    buildInsuredName(
                        context!!,
                        payOrderInfo.policyDetail.insurantChineseName ,
                        payOrderInfo.policyDetail.insurantEnglishName,
                    )


                // The holder and insured labels follow the same index split as the declaration
                // text in onActivityCreated.
                tvPolicyHolderLabel.text = when (viewModel.orderLiveData.value?.index?: 0) {
                    1, 2, 3, 4, 5, 7, 8, 9, 10, 13, 14 -> {
                        context!!.getString(StringResourceIds.resources_text_policy_holder)
                    }
                    6 -> {
                        context!!.getString(StringResourceIds.resources_text_pre_policy_holder)
                    }
                    else -> {
                        context!!.getString(StringResourceIds.resources_text_field_default)
                    }
                }
                tvPolicyInsuredLabel.text = when (viewModel.orderLiveData.value?.index?: 0) {
                    1, 2, 3, 4, 5, 7, 8, 9, 10, 13, 14 -> {
                        context!!.getString(StringResourceIds.resources_text_insured)
                    }
                    6 -> {
                        context!!.getString(StringResourceIds.resources_text_pre_insured)
                    }
                    else -> {
                        context!!.getString(StringResourceIds.resources_text_field_default)
                    }
                }

                // A layout that was never attached has no size until it is measured and laid out.
                // Here it is given exactly the fragment root's measured size, so the copy matches
                // the on-screen page.
                measure(
                    View.MeasureSpec.makeMeasureSpec(requireView().measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(requireView().measuredHeight, View.MeasureSpec.EXACTLY)
                )
                layout(0, 0, measuredWidth, measuredHeight)
                // The bitmap uses cl_shot's measured size, so only that part of the inflated
                // layout is captured.
                bitmap = Bitmap.createBitmap(
                    clShot.measuredWidth,
                    clShot.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap!!)
                // Fills with white first so that transparent areas come out white rather than dark
                // in the saved JPEG.
                canvas.drawColor(Color.WHITE)
                clShot.draw(canvas)
            }
        return bitmap
    }
}
