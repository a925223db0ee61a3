/*
 * Runs a QR code login screen on top of the capture base class. A code read by the camera, or text
 * decoded from a gallery image, goes into the view model's qrCodeContent, and then the loading
 * dialog is shown. That dialog was built with a QrLoginStarter holding this activity. While the
 * loading dialog or the network error dialog is up, the scanner is not restarted. Cancelling the
 * error dialog, or asking for a rescan, resumes the barcode view and decoding. openFailedPage
 * opens a failed page and hands its outcome to callback objects. The internal members can be
 * reached from those same-module callbacks.
 */
package com.soltalio.yflink.module.account.controller.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import app.divider.AppToast
import app.divider.IconMenuItem
import app.divider.TextMenuItem
import app.client.shared.module.account.R
import app.account.login.eps.callbacks.CodeLoginRefresher
import app.account.login.eps.callbacks.CodeLoginResultHandler
import app.account.login.eps.callbacks.FinishActivityAction
import app.account.bind.route.ActivityResultIgnorer
import app.account.login.eps.callbacks.QrCodeErrorRouteBinder
import app.account.login.eps.callbacks.QrImageHandler
import app.account.login.eps.callbacks.QrLoginStarter
import app.account.login.LoginQrCodeViewModel
import app.account.session.CommonDialogs
import app.route.hooks.TaskRouter
import scan.barcode.BarcodeFormats
import scan.barcode.BitmapLuminanceSource

import cn.belnorex.ui.core.customtoolbar.CustomToolbar

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.soltalio.yflink.module.middleware.common.controller.YFCaptureActivity

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable

import app.ui.dialog.DialogHelper
import app.activityresult.ActivityResultHelper
import app.locale.insets.StatusBarBuilder

import java.util.Hashtable
import java.util.Vector

@Route(path = "/account/CodeLoginActivity")
class CodeLoginActivity : YFCaptureActivity() {

    /**
     * Both dialogs are assigned in initScanner. handleResult, checkPermissionsThenStart and the
     * other readers throw UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var loadingDialog: DialogHelper
    internal lateinit var errorDialog: DialogHelper
    /**
     * Created on first access and scoped to this activity, so the instance and its qrCodeContent
     * survive configuration changes.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(LoginQrCodeViewModel::class.java) }
    internal val viewModel: LoginQrCodeViewModel
        get() = viewModelLazy.value
    /**
     * Starts as EmptyDisposable.INSTANCE, a non-null placeholder, so readers never see null before
     * a real subscription is assigned.
     */
    internal var disposable: Disposable = EmptyDisposable.INSTANCE

    override fun handleResult(rawResult: BarcodeResult) {
        // A result with no text is stored as an empty string, so this path never stores null.
        viewModel.qrCodeContent = rawResult.result?.text.orEmpty()
        loadingDialog.show()
    }

    override fun inflateScannerView(): DecoratedBarcodeView {
        setContentView(R.layout.account_activity_code_login)

        return findViewById(R.id.dbv_code_view)
    }

    override fun checkPermissionsThenStart() {
        // The restart is skipped while either dialog is showing, so a new scan cannot start during
        // a login or over an unanswered error. Scanning later resumes through onCancelDialog or
        // handleResultIntent.
        if (!loadingDialog.isShowing && !errorDialog.isShowing) {
            super.checkPermissionsThenStart()
        }
    }

    override fun onBackPressed() {
        // Back always ends with RESULT_CANCELED, even during a login, and does not call the base
        // implementation.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun setupStatusAndNavBar() {
        // The status bar, the navigation bar and both dark variants all end up transparent. The
        // final assignments and the Set flags decide the dark colors, and mode 2 is passed as is.
        val builder = StatusBarBuilder.with(this)
        builder.setStatusBarEnabled(true)
        val statusBarDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.ui_core_transparent))
        builder.statusBarColor = statusBarDrawable
        if (!builder.statusBarDarkColorSet) {
            builder.statusBarDarkColor = statusBarDrawable
        }
        builder.statusBarDarkColor = ColorDrawable(ContextCompat.getColor(this, R.color.ui_core_transparent))
        builder.statusBarDarkColorSet = true
        builder.mode = 2
        builder.setNavigationBarEnabled(true)
        val navigationBarDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.ui_core_transparent))
        builder.navigationBarColor = navigationBarDrawable
        if (!builder.navigationBarDarkColorSet) {
            builder.navigationBarDarkColor = navigationBarDrawable
        }
        builder.navigationBarDarkColor = ColorDrawable(ContextCompat.getColor(this, R.color.ui_core_transparent))
        builder.navigationBarDarkColorSet = true
        builder.build().apply()
    }

    override fun initScanner(savedInstanceState: Bundle?) {
        super.initScanner(savedInstanceState)
        val toolbar = findViewById<CustomToolbar>(R.id.toolbar_code_login)
        // The toolbar gets a close icon, a title text and a gallery icon. The close icon behaves
        // like the back button.
        toolbar.addMenuItem(IconMenuItem(this, 0).apply {
            iconResId = R.drawable.resources_layer_cross_bg
            clickListener = View.OnClickListener(::onBackClick)
        })
        findViewById<CustomToolbar>(R.id.toolbar_code_login).addMenuItem(TextMenuItem(this, 2).apply {
            text = context.getString(R.string.resources_text_scan_code_login)
            textColor = resources.getColor(R.color.resources_color_ff)
        })
        findViewById<CustomToolbar>(R.id.toolbar_code_login).addMenuItem(IconMenuItem(this, 1).apply {
            iconResId = R.drawable.resources_layer_picture_bg
            clickListener = View.OnClickListener(::onPickPictureClick)
        })

        // Cancelling the network error dialog resumes decoding, because checkPermissionsThenStart
        // refused to restart the scanner while the dialog was showing.
        errorDialog = CommonDialogs.showNetworkErrorDialog(this)
            .apply { setOnCancelCallback { onCancelDialog(dialog) } }
        // Shown after every successful read. While it is up, checkPermissionsThenStart will not
        // restart the scanner.
        loadingDialog = CommonDialogs.showLoading(this, "", QrLoginStarter(this))
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Opens the image gallery. A returned image goes to QrImageHandler, a cancel to
     * CodeLoginRefresher, and any other result is ignored.
     */
    private fun onPickPictureClick(v: View) {
        val intent: Intent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
        }
        ActivityResultHelper.launchActivity(this, intent)
            .subscribe(QrImageHandler(this), CodeLoginRefresher(this), ActivityResultIgnorer)
    }

    private fun onCancelDialog(dialog: DialogInterface) {
        // Same two steps as handleResultIntent: resume the camera view, then start decoding again.
        barcodeScannerView.barcodeView.resume()
        startDecoding()
    }

    /**
     * The failed page asked for a rescan, or the picker came back empty: scanning resumes.
     */
    internal fun handleResultIntent() {
        barcodeScannerView.barcodeView.resume()
        startDecoding()
    }

    // Called once a picked image has been decoded
    internal fun onScanResultReady(result: String) {
        viewModel.qrCodeContent = result
        loadingDialog.show()
    }

    // Called when a picked image holds no readable code
    internal fun showDecodeError(throwable: Throwable) {
        val msg = getString(R.string.resources_text_code_scan_un_identify)
        AppToast.makeNeutral(this, msg).show()
    }

    internal fun openFailedPage(isExpired: Boolean) {
        // QrCodeErrorRouteBinder carries isExpired to the failed page's route. The page's result
        // goes to CodeLoginResultHandler and a cancel goes to FinishActivityAction, and both hold
        // this activity.
        TaskRouter.navigate(
            this,
            "/account/CodeLoginFailedActivity",
            QrCodeErrorRouteBinder(isExpired),
            onResult = CodeLoginResultHandler(this),
            onCancel = FinishActivityAction(this)
        )
    }

    internal fun decodeQrCode(bitmap: Bitmap): String {
        // A fresh reader is built on each call and limited through POSSIBLE_FORMATS to the 1D, QR
        // and Data Matrix format sets.
        val reader = MultiFormatReader()
        val hints = Hashtable<DecodeHintType, Any>(2)
        var formats = Vector<BarcodeFormat>()
        // formats is created empty just above, so this branch runs on every call.
        if (formats.isEmpty()) {
            formats = Vector()
            formats.addAll(BarcodeFormats.ONE_D_FORMATS)
            formats.addAll(BarcodeFormats.QR_FORMATS)
            formats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS)
        }
        hints[DecodeHintType.POSSIBLE_FORMATS] = formats
        reader.setHints(hints)

        val luminanceSource = BitmapLuminanceSource(bitmap)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(luminanceSource))

        // decodeWithState throws NotFoundException when no barcode is found, and the bitmap is
        // then not recycled. On success the bitmap is recycled, so the caller must not use it
        // afterwards.
        val text = reader.decodeWithState(binaryBitmap).text
        bitmap.recycle()
        // Empty decoded text is reported as the same NotFoundException, so callers handle a single
        // failure type for "no usable code".
        if (text.isNullOrEmpty()) {
            throw NotFoundException.getNotFoundInstance()
        } else {
            return text
        }
    }

    // Loads the picked image, scaled down by its height
    internal fun loadScaledBitmap(imagePath: Uri?): Bitmap? {
        // A null Uri skips all the work and returns null. Any exception while opening or decoding
        // is caught and also yields null.
        imagePath?.run {
            try {
                var input = contentResolver.openInputStream(this)

                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }

                // The first pass only reads the bounds into options. It consumes the stream, so a
                // second stream is opened below.
                input.use { BitmapFactory.decodeStream(it, null, options) }

                val imageHeight = options.outHeight

                val heightRate = imageHeight / 400f

                // The sample size is the height divided by 400, rounded down, with a floor of 1.
                // For example, 1800 px gives 4.5, so 4, and 350 px gives 0, so 1. BitmapFactory
                // then rounds the value down to a power of two, so 1200 px gives 3, which decodes
                // as 2.
                options.inSampleSize = if ((heightRate).toInt() > 0) (heightRate).toInt() else 1
                options.inJustDecodeBounds = false

                input = contentResolver.openInputStream(this)

                // The second pass decodes the pixels using the sample size.
                return input.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: Exception) {
                // An unreadable image yields no bitmap
            }
        }
        return null
    }
}
