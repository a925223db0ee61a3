/*
 * Serves web bridge actions for loading indicators, toasts and a screen capture. Loading comes in
 * two forms chosen by the payload's coverNav: an inline view placed in the host's error layout, or
 * a dialog kept in coverLoadingDialog. The view is built by showLoadingView and the dialog by
 * showLoading, and hideLoading removes whichever form its coverNav names. hideLoading therefore
 * has to receive the same coverNav that showLoading used. setHostContract must run before any
 * action, because it fills both the host and the layout fields.
 */
package app.jockey.bridge

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.view.drawToBitmap
import app.ui.empty.EmptyStateViews
import app.divider.AppToast
import app.main.feature.web.container.R
import app.account.session.CommonDialogs
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.webbridge.Request
import app.webbridge.JsAction
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import app.logging.Log2
import app.ui.dialog.DialogHelper
import org.json.JSONObject
import java.io.File

class UiJockeyHandler : HostContractHolder {
    lateinit var hostContract: JockeyHost
    /**
     * Taken from hostContract.errorLayout in setHostContract; it holds the inline loading view
     * whenever coverNav is not 1.
     */
    lateinit var failedLoadingEmptyLayout: FailedLoadingEmptyLayout
    /**
     * Keeps the latest covering dialog so that the next show can dismiss it and hideLoading with
     * coverNav 1 can close it; it stays uninitialized until the first coverNav 1 show.
     */
    lateinit var coverLoadingDialog: DialogHelper
    @JsAction("showLoading")
    private fun showLoading(request: Request) {
        // Missing keys fall back to type 0 and coverNav 0.
        val type = request.payload.optInt("type", 0)
        val text = request.payload.optString("text")
        val coverNav = request.payload.optInt("coverNav", 0)
        Log2.verbose("showLoadingView for Jockey, type = " + type + ", coverNav = " + coverNav)
        // Only coverNav 1 uses a dialog; 0 and any other value, for example 2, take the inline
        // path.
        when (coverNav) {
            0 -> showLoadingView(type, text)
            1 -> {
                // Closes the earlier dialog before the reference is replaced; otherwise it would
                // stay on screen with nothing left pointing at it.
                if (this::coverLoadingDialog.isInitialized) coverLoadingDialog.dialog.dismiss()
                // Type 1 gives a resources_color_ff dialog with the true flag, and type 2 adds the
                // text. Type 3 gives resources_color_00_00 with the flag and the text. Type 0 and
                // unknown types give resources_color_00_00 without either. Types 0, 3 and unknown
                // also clear the dim behind the dialog.
                when (type) {
                    1 -> {
                        coverLoadingDialog = CommonDialogs.showLoadingDialog(hostContract.context, R.color.resources_color_ff, true).apply {
                            show()
                        }
                    }
                    0 -> {
                        coverLoadingDialog = CommonDialogs.showLoadingDialog(hostContract.context, R.color.resources_color_00_00).apply {
                            clearDimBehind()
                            show()
                        }
                    }
                    2 -> {
                        coverLoadingDialog = CommonDialogs.showLoadingDialog(hostContract.context, R.color.resources_color_ff, true, text).apply {
                            show()
                        }
                    }
                    3 -> {
                        coverLoadingDialog = CommonDialogs.showLoadingDialog(hostContract.context, R.color.resources_color_00_00, true, text).apply {
                            clearDimBehind()
                            show()
                        }
                    }
                    else -> {
                        coverLoadingDialog = CommonDialogs.showLoadingDialog(hostContract.context, R.color.resources_color_00_00).apply {
                            clearDimBehind()
                            show()
                        }
                    }
                }
            }
            else -> {
                showLoadingView(type, text)
            }
        }
    }

    @JsAction("hideLoading")
    private fun hideLoading(request: Request) {
        // With coverNav 1 this needs an earlier covering show, because reading the lateinit
        // coverLoadingDialog before assignment throws.
        val coverNav = request.payload.optInt("coverNav", 0)
        Log2.verbose("hideLoadingView for Jockey, coverNav = " + coverNav)
        when (coverNav) {
            0 -> failedLoadingEmptyLayout.removeLoadingView()
            1 -> coverLoadingDialog.dialog.dismiss()
            else -> failedLoadingEmptyLayout.removeLoadingView()
        }
    }

    @JsAction("showToast")
    private fun showToast(request: Request) {
        val msg = request.payload.optString("msg")
        val type = request.payload.optInt("type", 0)
        Log2.verbose("showToast for Jockey, type = $type")
        // Type 1 gives a neutral toast and 2 an error toast; any other value, including a missing
        // type, gives the secondary style.
        when (type) {
            1 -> AppToast.makeNeutral(hostContract.context, msg).show()
            2 -> AppToast.makeError(hostContract.context, msg).show()
            else -> AppToast.makeSecondary(hostContract.context, msg).show()
        }
    }


    /**
     * Builds a new loading view on every call and installs it before showLoading, so it replaces
     * the previous one. The type table matches the dialog path, except that type 3 also gives the
     * loading area a resources_color_00_00 background.
     */
    fun showLoadingView(type: Int, text: String) {
        when (type) {
            1 -> {
                failedLoadingEmptyLayout.setLoadingView(EmptyStateViews.createLoadingView(hostContract.context, R.color.resources_color_ff, true))
                failedLoadingEmptyLayout.showLoading()
            }
            0 -> {
                failedLoadingEmptyLayout.setLoadingView(EmptyStateViews.createLoadingView(context = hostContract.context, backgroundColor = R.color.resources_color_00_00))
                failedLoadingEmptyLayout.showLoading()
            }
            2 -> {
                failedLoadingEmptyLayout.setLoadingView(EmptyStateViews.createLoadingView(context = hostContract.context, backgroundColor = R.color.resources_color_ff, isBig = true, loadingText = text))
                failedLoadingEmptyLayout.showLoading()
            }
            3 -> {
                failedLoadingEmptyLayout.setLoadingView(EmptyStateViews.createLoadingView(context = hostContract.context, backgroundColor = R.color.resources_color_00_00, isBig = true, loadingText = text, loadingBackgroundRes = R.color.resources_color_00_00))
                failedLoadingEmptyLayout.showLoading()
            }
            else -> {
                failedLoadingEmptyLayout.setLoadingView(EmptyStateViews.createLoadingView(context = hostContract.context, backgroundColor = R.color.resources_color_00_00))
                failedLoadingEmptyLayout.showLoading()
            }
        }
    }

    override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
        this.hostContract = hostContract
        // Keeps the error layout the host has at this moment; a layout the host swaps in later is
        // not picked up.
        this.failedLoadingEmptyLayout = hostContract.errorLayout
        return this
    }

    // Captures the current screen and saves it as a PNG in the shared pictures collection
    @JsAction("getCaptureScreen")
    private fun getCaptureScreen(request: Request) {
        // Draws the window's root view, so the bitmap holds everything the host window shows at
        // the time of the call.
        val decorView = hostContract.hostBase.window.decorView
        val bitmap = decorView.rootView.drawToBitmap()
        val resolver  = hostContract.context.contentResolver
        val now = System.currentTimeMillis()

        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "screenshot.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.DATE_ADDED, now)
            // On Q and later the entry goes under Pictures/ through RELATIVE_PATH and is marked
            // pending while it is written. Older versions instead supply an absolute file path in
            // DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.DATE_TAKEN, now)
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/")
                put(MediaStore.Images.Media.IS_PENDING, true)
            } else {
                val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val file = File(directory, "screenshot.png")
                put(MediaStore.Images.Media.DATA, file.absolutePath)
            }
        }
        // insert can return null, and in that case no image is written.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        uri?.let {
            val outpusStream = resolver.openOutputStream(it)
            outpusStream?.let {
                // Compression errors are printed and swallowed, and the finally block closes the
                // stream in every case.
                try {
                    val format = Bitmap.CompressFormat.PNG
                    val quality = 100
                    bitmap.compress(format, quality, outpusStream)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    outpusStream.close()
                }
            }
            // Clears the pending flag once writing ends, so the entry becomes a normal image; the
            // same ContentValues is reused with IS_PENDING set to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                resolver.update(it, contentValues, null, null)
            }
        }
        // The reply is success in every case, even when the uri was null or compression failed.
        val jo = JSONObject()
        jo.put("result", "success")
        request.callback?.onResult(jo)
    }
}
