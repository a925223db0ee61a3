/*
 * Scans a code from the camera, or from a gallery image picked through the toolbar, and passes the
 * decoded text to the view model before showing the loading dialog, whose listener is a
 * CodeBindSubmitHandler built with this activity. The lateinit dialog fields are assigned only in
 * initScanner, so the other methods that read them need it to have run first. handleBindError
 * sends a failure to one of six error dialogs, or to none. Each of those error dialogs resumes the
 * camera and decoding when it is dismissed, and checkPermissionsThenStart leaves the scanner alone
 * while any dialog is showing.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.qrcode

import android.app.Activity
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
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.core.module.account.R
import app.account.login.QrCodeBindViewModel as CodeBindViewModel
import app.account.bind.route.CodeBindSubmitHandler
import app.account.session.CommonDialogs
import scan.barcode.BarcodeFormats
import scan.barcode.BitmapLuminanceSource
import app.network.response.ApiException
import app.divider.AppToast
import app.divider.IconMenuItem
import app.divider.TextMenuItem
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.soltalio.yflink.module.middleware.common.controller.YFCaptureActivity
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.Hashtable
import java.util.Vector
import app.ui.dialog.DialogHelper
import app.activityresult.ActivityResultHelper
import app.locale.insets.StatusBarBuilder

@Route(path = "/account/CodeBindActivity")
class CodeBindActivity : YFCaptureActivity() {

    /**
     * Created on first access through ViewModelProvider, so the instance is scoped to this
     * activity; its qrCodeStatus receives the decoded text from both the camera path and the
     * gallery path.
     */
    internal val viewModel by lazy { viewModelOf() }

    private lateinit var loadingDialog: DialogHelper
    private lateinit var errorDialog: DialogHelper
    private lateinit var errorUnEffectiveDialog: DialogHelper
    private lateinit var errorExpiredDialog: DialogHelper
    private lateinit var errorEbExpiredDialog: DialogHelper
    private lateinit var errorEbRepeatBindDialog: DialogHelper
    private lateinit var errorMPFNophoneDialog: DialogHelper

    /**
     * Starts as an already-disposed placeholder so it always holds a value; each gallery pick
     * replaces it with the new decoding subscription.
     */
    internal var disposable: Disposable = Disposables.disposed()

    /**
     * Read from the bind_account_business_type extra in initScanner; stays -1 when the extra is
     * absent.
     */
    internal var bindBusinessType: Int = -1

    override fun inflateScannerView(): DecoratedBarcodeView {
        setContentView(R.layout.account_activity_code_bind)

        return findViewById(R.id.dbv_code_view)
    }

    override fun initScanner(bundle: Bundle?) {
        super.initScanner(bundle)

        bindBusinessType = intent.getIntExtra("bind_account_business_type", -1)

        findViewById<CustomToolbar>(R.id.ct_code_bind).apply {
            addMenuItem(IconMenuItem(this@CodeBindActivity, 0).apply {
                iconResId = R.drawable.resources_layer_cross_bg
                clickListener = View.OnClickListener { onBackPressed() }
            })

            addMenuItem(TextMenuItem(this@CodeBindActivity, 2).apply {
                text = getString(R.string.resources_text_qr_code_binding)
                textColor = ContextCompat.getColor(
                    this@CodeBindActivity,
                    R.color.resources_color_ff
                )
            })

            addMenuItem(IconMenuItem(this@CodeBindActivity, 1).apply {
                iconResId = R.drawable.resources_layer_picture_bg
                clickListener = View.OnClickListener {
                    val intent = Intent(Intent.ACTION_PICK).apply {
                        setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*"
                        )
                    }
                    // A failure to launch the picker shows the unrecognised tip directly. A null
                    // result or Uri leaves no stream to read, so decodeSampledBitmap yields no
                    // bitmap and the same tip appears through the decoding path.
                    ActivityResultHelper.launchFromActivity(
                        this@CodeBindActivity, intent, null
                    ).subscribe({ result ->
                        val uri = result?.data
                        // Reading, bitmap decoding and code decoding run on an io thread. A null
                        // bitmap, a NotFoundException or any other failure reaches the error
                        // callback and shows the unrecognised tip on the main thread. The work is
                        // disposed with the screen.
                        disposable = Single.fromCallable {
                            // A missing bitmap is raised as NotFoundException so it takes the same
                            // error path as an image with no readable code.
                            val bitmap = decodeSampledBitmap(uri)
                                ?: throw NotFoundException.getNotFoundInstance()
                            decodeQrCode(bitmap)
                        }
                            .subscribeOn(Schedulers.io())
                            .subscribe({ resultStr ->
                                runOnUiThread {
                                    // Same hand-off as handleResult: store the text first, then
                                    // show the loading dialog.
                                    viewModel.qrCodeStatus = resultStr
                                    loadingDialog.show()
                                }
                            }, {
                                runOnUiThread { showUndistinguishedTips() }
                            })
                        addDisposableUntilDestroy(disposable)
                    }, {
                        showUndistinguishedTips()
                    }, { _, _ -> })

                }
            })
        }

        // Every error dialog built below gets a dismiss listener that resumes the camera preview
        // and restarts decoding, so scanning comes back once the user closes the dialog.
        errorDialog = CommonDialogs.showNetworkErrorDialog(this)
            .apply {
                addOnDismissListener {

                    CodeBindActivity@ barcodeScannerView.run {
                        //重启扫码
                        barcodeView.resume()
                        startDecoding()
                    }
                }
            }

        // Shown by both decode paths after qrCodeStatus is set; unlike the error dialogs, no
        // dismiss listener is added to it here.
        loadingDialog = CommonDialogs.showLoadingWithListener(
            this,
            text = "",
            listener = CodeBindSubmitHandler(this)
        )

        errorUnEffectiveDialog =
            CommonDialogs.showErrorTips(this, getString(R.string.resources_text_failed_identify_code))
                .apply {
                    addOnDismissListener {
                        CodeBindActivity@ barcodeScannerView.run {
                            barcodeView.resume()
                            startDecoding()
                        }
                    }
                }

        errorExpiredDialog =
            CommonDialogs.showErrorTips(this, getString(R.string.resources_text_expire_code))
                .apply {
                    addOnDismissListener {
                        CodeBindActivity@ barcodeScannerView.run {
                            barcodeView.resume()
                            startDecoding()
                        }
                    }
                }

        errorEbExpiredDialog =
            CommonDialogs.showErrorTips(this, getString(R.string.resources_text_eb_qr_code_expired))
                .apply {
                    addOnDismissListener {
                        CodeBindActivity@ barcodeScannerView.run {
                            barcodeView.resume()
                            startDecoding()
                        }
                    }
                }

        errorEbRepeatBindDialog = CommonDialogs.showAccountRegisteredDialog(this).apply {
            addOnDismissListener {
                CodeBindActivity@ barcodeScannerView.run {
                    //重启扫码
                    barcodeView.resume()
                    startDecoding()
                }
            }
        }
        errorMPFNophoneDialog = CommonDialogs.showMpfNoMobileDialog(this).apply {
            addOnDismissListener {
                CodeBindActivity@ barcodeScannerView.run {
                    //重启扫码
                    barcodeView.resume()
                    startDecoding()
                }
            }
        }

    }

    /**
     * Starts the scanner only when no dialog is showing; otherwise an error dialog's dismiss
     * listener from initScanner resumes decoding when that dialog closes.
     */
    override fun checkPermissionsThenStart() {
        // 只有dialog都还没show的时候才启动扫描
        if (!loadingDialog.isShowing &&
            !errorDialog.isShowing &&
            !errorUnEffectiveDialog.isShowing &&
            !errorExpiredDialog.isShowing &&
            !errorExpiredDialog.isShowing &&
            !errorEbExpiredDialog.isShowing &&
            !errorEbRepeatBindDialog.isShowing &&
            !errorMPFNophoneDialog.isShowing
        )
        super.checkPermissionsThenStart()
    }

    override fun handleResult(rawResult: BarcodeResult) {
        // A result with no text is stored as an empty string rather than null before the loading
        // dialog is shown.
        viewModel.qrCodeStatus = rawResult.result?.text ?: ""
        loadingDialog.show()
    }

    override fun onBackPressed() {
        // Both the toolbar close icon and the system back button end here with RESULT_CANCELED,
        // whereas CodeBindSuccessActivity finishes with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun setupStatusAndNavBar() {
        // Transparent bars in day and night; mode 2 picks the icon colour from the bar colour.
        StatusBarBuilder.with(this)
            .setStatusBarEnabled(true)
            .setNavigationBarEnabled(true)
            .apply {
                statusBarColor = ColorDrawable(ContextCompat.getColor(this@CodeBindActivity, R.color.ui_core_transparent))
                statusBarDarkColor = ColorDrawable(ContextCompat.getColor(this@CodeBindActivity, R.color.ui_core_transparent))
                mode = 2
                navigationBarColor = ColorDrawable(ContextCompat.getColor(this@CodeBindActivity, R.color.ui_core_transparent))
                navigationBarDarkColor = ColorDrawable(ContextCompat.getColor(this@CodeBindActivity, R.color.ui_core_transparent))
            }
            .build().apply()
    }

    /**
     * Any failure that is not an ApiException shows the network error dialog. For an ApiException,
     * the first group of codes shows nothing, five codes each pick their own dialog, and any other
     * code falls back to the network error dialog. For example, code 200452 shows the dialog built
     * from resources_text_expire_code, and dismissing it resumes scanning.
     */
    internal fun handleBindError(e: Throwable) {
        if (e !is ApiException) {
            errorDialog.show()
            return
        }
        when (e.code) {
            // No dialog is shown for these codes
            200009, 200010, 200016, 200026, 1891, 1876,
            200414, 1895, 200415 -> Unit
            200451 -> errorUnEffectiveDialog.show()
            200452 -> errorExpiredDialog.show()
            200453 -> errorEbExpiredDialog.show()
            200600 -> errorEbRepeatBindDialog.show()
            200107 -> errorMPFNophoneDialog.show()
            else -> errorDialog.show()
        }
    }

    /**
     * Reads the image twice. The first pass, with inJustDecodeBounds, only fills outHeight, which
     * calculateInSampleSize turns into a downscale factor, and the second pass decodes the pixels
     * with that factor. A fresh stream is opened for the second pass because the first one has
     * been closed. Any exception, such as a Uri the resolver cannot open, yields null.
     */
    private fun decodeSampledBitmap(uri: Uri?): Bitmap? {
        // decode with inSampleSize
        return try {
            val inputStream = uri?.let { contentResolver.openInputStream(it) }
            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream?.close()

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options)

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false
            val inputStream2 = uri?.let { contentResolver.openInputStream(it) }
            BitmapFactory.decodeStream(inputStream2, null, options).also {
                inputStream2?.close()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Divides the raw height by 400 and truncates, with a floor of 1. For example, a 1000-pixel
     * height gives 2.5, truncated to 2, while a 300-pixel height gives 0.75, truncated to 0 and
     * raised to 1.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        // Raw height of image
        val height: Int = options.outHeight
        val reqHeight = 400

        var inSampleSize = (height / reqHeight.toFloat()).toInt()

        if (inSampleSize <= 0) {
            inSampleSize = 1
        }

        return inSampleSize
    }

    /**
     * Tries the one-dimensional, QR and Data Matrix formats from BarcodeFormats on the whole
     * bitmap through a HybridBinarizer. The source bitmap is recycled once decodeWithState
     * returns, so it must not be used afterwards. When no code is found, decodeWithState throws
     * NotFoundException, and an empty text is turned into the same exception, so callers see a
     * single failure type.
     */
    private fun decodeQrCode(source: Bitmap): String {
        val reader = MultiFormatReader()

        val hints = Hashtable<DecodeHintType, Any>(2)
        var decodeFormats: Vector<BarcodeFormat> = Vector()
        if (decodeFormats.isEmpty()) {
            decodeFormats = Vector()
            decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS)
            decodeFormats.addAll(BarcodeFormats.QR_FORMATS)
            decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS)
        }
        hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats

        reader.setHints(hints)

        val luminanceSource = BitmapLuminanceSource(source)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(luminanceSource))

        val result = reader.decodeWithState(binaryBitmap).also {
            source.recycle()
        }.text

        if (result.isNullOrEmpty()) {
            throw NotFoundException.getNotFoundInstance()
        }

        return result
    }

    /**
     * Neutral toast shown for every gallery-path failure: picker launch errors, unreadable images
     * and images without a code.
     */
    private fun showUndistinguishedTips() {
        val msg = getString(R.string.resources_text_code_scan_un_identify)
        AppToast.makeNeutral(this, msg).apply {
            show()
        }
    }

    private fun viewModelOf(): CodeBindViewModel {
        return ViewModelProvider(this).get(CodeBindViewModel::class.java)
    }
}
