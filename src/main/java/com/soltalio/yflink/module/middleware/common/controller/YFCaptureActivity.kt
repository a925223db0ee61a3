/*
 * Runs a single barcode scan with the embedded ZXing scanner and returns the decoded data to the
 * caller as an activity result. onCreate builds the permission-rejection dialog, inflates the
 * scanner view and arms decoding. Each onResume goes through the permission step again, and
 * onPause pauses the camera. When a code is decoded, the callback stops the viewfinder animation
 * and the camera. handleResult then packs the text, format, raw bytes, selected metadata and,
 * optionally, a JPEG snapshot path into a SCAN intent. Subclasses can replace the layout, scanner
 * setup, permission step or result handling through the open methods.
 */
package com.soltalio.yflink.module.middleware.common.controller

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import com.soltalio.yflink.module.middleware.R.layout as LayoutRes
import app.resources.drawable3.StringResourceIds
import app.resources.drawable3.ViewIds
import app.ui.toolbar.CaptureErrorListener
import app.ui.toolbar.CaptureStopAction
import app.ui.toolbar.PermissionRejectAction
import app.account.session.CommonDialogs
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.soltalio.yflink.library.resources.widget.CustomViewfinderView
import com.google.zxing.ResultMetadataType
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import app.base.BaseActivity
import app.logging.Log2
import permission.helper.PermissionHelper
import permission.helper.PermissionUtils
import app.ui.dialog.DialogHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

open class YFCaptureActivity : BaseActivity() {

    /**
     * Built once in onCreate. While it is showing, checkPermissionsThenStart skips the permission
     * request, so the request is not repeated on top of it.
     */
    lateinit var permissionRejectDialog: DialogHelper
    lateinit var barcodeScannerView: DecoratedBarcodeView

    /**
     * Read from the BARCODE_IMAGE_ENABLED extra in initScanner. When true, handleResult also
     * writes the scanned frame to a file in the cache directory.
     */
    private var barcodeImageEnabled = false

    /**
     * Set to true by handleResult when a result is ready but the camera is not yet closed. This
     * class never resets it.
     */
    var scanResultPending = false

    /**
     * Going back always reports RESULT_CANCELED to the caller.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // 设置权限请求失败的提示窗
        permissionRejectDialog = CommonDialogs.showTwoChoiceDialog(
            this,
            StringResourceIds.resources_text_camera_storage_permission,
            StringResourceIds.resources_text_confirm,
            { _, _ ->
                setResult(Activity.RESULT_CANCELED)
                // The first listener cancels the scan and closes the screen. The second opens this
                // app's system settings page.
                finish()
            },
            { _, _ ->
                PermissionUtils.openAppSettings(this)
            },
        )

        // The view must exist before initScanner runs, because initScanner attaches the state
        // listener and arms decoding on it.
        barcodeScannerView = inflateScannerView()
        initScanner(bundle)
    }

    override fun onPause() {
        super.onPause()
        // The camera stays paused until onResume goes through checkPermissionsThenStart again.
        barcodeScannerView.pause()
    }

    override fun onResume() {
        super.onResume()
        checkPermissionsThenStart()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Key events go to the scanner view first, and the default handling runs only if the
        // scanner view does not consume them.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    protected open fun initScanner(bundle: Bundle?) {
        barcodeImageEnabled = intent.getBooleanExtra("BARCODE_IMAGE_ENABLED", false)
        barcodeScannerView.barcodeView.addStateListener(CaptureErrorListener(this))
        // Decoding is armed here, before any permission check has run in onResume.
        startDecoding()
    }

    /**
     * Override to use a different layout.
     *
     * @return the DecoratedBarcodeView
     */
    protected open fun inflateScannerView(): DecoratedBarcodeView {
        setContentView(LayoutRes.middleware_activity_yf_capture)
        // The chosen layout must contain a DecoratedBarcodeView with the zxing_barcode_scanner id.
        return findViewById(ViewIds.zxing_barcode_scanner)
    }

    protected open fun checkPermissionsThenStart() {
        // Runtime permissions exist only from API 23. Below that level, the camera is resumed and
        // decoding re-armed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionRejectDialog.isShowing()) {
                // From API 33, READ_MEDIA_IMAGES replaces the two storage permissions, so two
                // permissions are requested there and three below it.
                val perms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        permission.READ_MEDIA_IMAGES,
                        permission.CAMERA,
                    )
                } else {
                    arrayOf(
                        permission.WRITE_EXTERNAL_STORAGE,
                        permission.READ_EXTERNAL_STORAGE,
                        permission.CAMERA,
                    )
                }
                // The request's outcome is handed to CaptureStopAction or PermissionRejectAction,
                // both built with this activity.
                PermissionHelper.requestPermissions(this, *perms)
                    .onResult(
                        CaptureStopAction(this),
                        PermissionRejectAction(this),
                    )
            }
        } else {
            barcodeScannerView.barcodeView.resume()
            startDecoding()
        }
    }

    /**
     * decodeSingle delivers only the first barcode found, so this method must be called again to
     * scan another code.
     */
    open fun startDecoding() {
        (barcodeScannerView.viewFinder as? CustomViewfinderView)?.startAnimator()
        barcodeScannerView.decodeSingle(object : BarcodeCallback {
            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
            }

            override fun barcodeResult(result: BarcodeResult) {
                (barcodeScannerView.viewFinder as? CustomViewfinderView)?.scanAnimator?.cancel()
                barcodeScannerView.barcodeView.pause()
                handleResult(result)
            }
        })
    }

    protected open fun handleResult(rawResult: BarcodeResult) {

        // A null path means either snapshots are disabled or writing the file failed. In both
        // cases the SCAN_RESULT_IMAGE_PATH extra is left out.
        val barcodeImagePath = if (barcodeImageEnabled) {
            val bmp = rawResult.bitmap
            try {
                // createTempFile gives each snapshot a unique name in the app cache directory, and
                // 100 below is the highest JPEG quality.
                val barcodeFile = File.createTempFile("barcodeimage", ".jpg", cacheDir)
                FileOutputStream(barcodeFile).run {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, this)
                    close()
                }
                barcodeFile.absolutePath
            } catch (e: IOException) {
                Log2.info("Unable to create temporary file and store bitmap! $e")
                null
            }
        } else {
            null
        }

        rawResult.let {
            // The action and extra keys follow the ZXing scan intent contract, so callers written
            // for that contract can read the result.
            val intent = Intent("com.google.zxing.client.android.SCAN")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            intent.putExtra("SCAN_RESULT", it.text)
            intent.putExtra("SCAN_RESULT_FORMAT", it.barcodeFormat.toString())
            val bytes = it.rawBytes
            // Raw bytes that are missing or empty add no extra.
            if (bytes != null && bytes.isNotEmpty()) {
                intent.putExtra("SCAN_RESULT_BYTES", bytes)
            }
            val metadata = it.resultMetadata
            // Only four metadata keys are copied. Byte segments become one extra per segment,
            // numbered from 0; for example, two segments give SCAN_RESULT_BYTE_SEGMENTS_0 and
            // SCAN_RESULT_BYTE_SEGMENTS_1.
            if (metadata != null) {
                if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                    intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString())
                }
                (metadata[ResultMetadataType.ORIENTATION] as? Number)?.let { orientation ->
                    intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                }
                (metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as? String)?.let { ec ->
                    intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ec)
                }
                (metadata[ResultMetadataType.BYTE_SEGMENTS] as? Iterable<ByteArray>)?.let { byteSegments ->
                    byteSegments.forEachIndexed { i, value ->
                        intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", value)
                    }
                }
            }
            if (barcodeImagePath != null) {
                intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath)
            }
            setResult(Activity.RESULT_OK, intent)
        }

        // If the camera is already closed, the screen finishes now. Otherwise the result stays
        // set, the flag is raised, and the activity stays open here.
        if (barcodeScannerView.barcodeView.isCameraClosed) {
            finish()
        } else {
            scanResultPending = true
        }
        // The camera is paused again, whichever branch ran.
        barcodeScannerView.barcodeView.pause()
    }


}
