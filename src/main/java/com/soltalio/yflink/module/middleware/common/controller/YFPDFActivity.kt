/*
 * Shows a PDF from a URL in a toolbar screen, caching the file under the external cache directory
 * with a name made from a hex MD5 of the URL. onCreate reads the name, URL and share/download
 * flags from the intent, sets up the toolbar and failure view, then calls openPdf. openPdf opens
 * the cached file directly, or downloads it while a ProgressTicker drives the progress bar.
 * loadDocument rejects a null or zero-page document; otherwise it binds a continuous MuPDF page
 * adapter and adds a page indicator that hides one second after the last page change. onDestroy
 * stops the ticker, frees page bitmaps and the MuPDF core, and clears pending indicator callbacks.
 */
package com.soltalio.yflink.module.middleware.common.controller

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import app.storage2.FileAccess
import app.storage2.FileUtils
import app.storage2.PdfCoreLoader
import app.storage2.ProgressTicker
import app.ui.empty.EmptyStateViews
import app.divider.IconMenuItem
import com.soltalio.yflink.module.middleware.R.color as ColorRes
import app.resources.drawable3.DrawableResources
import com.soltalio.yflink.module.middleware.R.layout as LayoutRes
import app.resources.drawable3.ViewIds
import app.ui.toolbar.PdfProgressAction
import app.ui.toolbar.ToolbarActivity
import app.network.service.FileDownloader
import app.account.session.CommonDialogs
import app.account.support.DownloadFileAction
import com.alibaba.android.arouter.facade.annotation.Route
import com.artifex.mupdflib.ContinuousMuPDFPageAdapter
import com.artifex.mupdflib.FilePicker
import com.artifex.mupdflib.MuPDFCore
import androidx.lifecycle.LifecycleObserver
import app.util.AppUtils
import kotlinx.android.synthetic.main.middleware_activity_pdf.*
import app.logging.Log2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.File

@Route(path = "/middleware/YFPDFActivity")
class YFPDFActivity : ToolbarActivity(), LifecycleObserver {

    /**
     * PDF 名称
     */
    private lateinit var pdfName: String

    /**
     * PDF 链接
     */
    private lateinit var pdfUrl: String

    /**
     * 是否显示分享按钮
     */
    private var shareButtonEnabled = true

    /**
     * 是否显示下载按钮
     */
    private var downloadEnabled = false

    /**
     * 是否启用页码指示器
     */
    private val pageIndicatorEnabled: Boolean = true

    /**
     * Holds the URL and local cache path. It is shared by openPdf, the reload button and the share
     * sheet's download action.
     */
    private lateinit var fileAccess: FileAccess
    /**
     * Created only when a download starts. onDestroy stops it if present.
     */
    private var progressTicker: ProgressTicker? = null
    /**
     * Created only when the page indicator is installed. It schedules the hiding of the indicator.
     */
    private var handler: Handler? = null
    /**
     * Kept so onDestroy can release the loaded document.
     */
    private var pdfCore: MuPDFCore? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.middleware_activity_pdf)

        // Missing extras become empty strings, so the lateinit fields are always set. An empty URL
        // makes openPdf give up unless the cached file already exists.
        pdfName = intent.getStringExtra("pdf_name").orEmpty()
        pdfUrl = intent.getStringExtra("pdf_url").orEmpty()
        shareButtonEnabled = intent.getBooleanExtra("show_share_button", true)
        downloadEnabled = intent.getBooleanExtra("show_download_enable", false)
        Log2.verbose("pdf name is $pdfName, url is $pdfUrl, isShowShare is $shareButtonEnabled, isShowDownloadEnable is $downloadEnabled")

        // Local file path to save PDF file
        val pdfFileName = "${AppUtils.toHex(AppUtils.md5(pdfUrl))}.pdf"
        val localPath = File(externalCacheDir, pdfFileName).absolutePath
        fileAccess = FileAccess(pdfUrl, localPath, false)

        // Setup toolbar
        setApplicationToolbar(ViewIds.custom_toolbar)
        applicationToolbar.apply {
            setTitle(pdfName)
            showBottomLine()
        }
        // The download option inside the share sheet follows downloadEnabled, and the share item
        // is the only menu item added.
        if (shareButtonEnabled) {
            val shareItem = IconMenuItem(this, 1)
            shareItem.iconResId = DrawableResources.resources_ic_navi_share
            shareItem.clickListener = View.OnClickListener {
                CommonDialogs.showShareSheet(
                    this,
                    pdfUrl,
                    pdfName,
                    downloadEnabled,
                    DownloadFileAction(fileAccess, this, pdfName, File(fileAccess.filePath)),
                )
            }
            applicationToolbar.addMenuItem(shareItem)
        }

        // The retry button reruns openPdf with the same fileAccess, so a failed download or load
        // can be tried again.
        val emptyView = EmptyStateViews.createFailedView(this, ColorRes.resources_color_ff)
        flel_look_over_pdf.setFailedView(emptyView)
        flel_look_over_pdf.bindReloadButton(ViewIds.btn_retry) {
            openPdf(fileAccess)
        }

        openPdf(fileAccess)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Resources are released in this order: the ticker, then adapter bitmaps before the core
        // they were rendered from, then any pending indicator hide.
        progressTicker?.stop()

        if (pdf_reader_view!!.adapter is ContinuousMuPDFPageAdapter) {
            (pdf_reader_view!!.adapter as ContinuousMuPDFPageAdapter).releaseBitmaps()
        }
        pdfCore?.onDestroy()
        pdfCore = null
        handler?.removeCallbacksAndMessages(null)
    }

    private fun openPdf(fileAccess: FileAccess) {
        // Without MuPDF support, the screen closes at once.
        if (!MuPDFCore.isMuPDFSupported()) {
            Log2.info("PDF plugin load failed")
            finish()
            return
        }

        // A cached file takes precedence over the network, so a previously downloaded PDF opens
        // offline.
        if (FileUtils.fileExists(fileAccess.filePath)) {
            // Local file exists, open file directly
            Log2.verbose("File exist, open directly")
            loadDocument(PdfCoreLoader.loadPdfCore(this, fileAccess))
            return
        }

        if (TextUtils.isEmpty(fileAccess.fileUrl)) {
            Log2.info("Open PDF failed, illegal uri")
            return
        }

        // The progress bar and ticker are shown only while a download is running. Both result
        // callbacks stop the ticker and hide the bar again.
        if (AppUtils.isNetworkConnected(this)) {
            Log2.verbose("downloadPdfFile")

            // Show progress bar
            pdf_progress_bar.visibility = View.VISIBLE

            // Start timer
            val ticker = ProgressTicker(PdfProgressAction(this))
            ticker.startTime = System.currentTimeMillis()
            // The first tick is posted with no delay, after startTime has been set.
            ticker.handler.postDelayed(ticker.tickRunnable, 0L)
            progressTicker = ticker

            // Results are observed on the main thread because both callbacks change views and load
            // the document.
            addDisposableUntilDestroy(
                    // Download file
                    FileDownloader.download(
                        fileAccess, null, false, false
                    ).observeOn(
                        AndroidSchedulers.mainThread(),
                    ).subscribe(
                        Consumer { file: File ->
                            // Close timer
                            progressTicker!!.stop()

                            // Hide progress bar
                            pdf_progress_bar!!.visibility = View.GONE

                            Log2.verbose("download success: %s", file.getAbsolutePath())

                            // Refresh
                            loadDocument(PdfCoreLoader.loadPdfCore(this, fileAccess))
                        },
                        Consumer { e: Throwable ->
                            Log2.verbose("download failed error = $e")

                            // Close timer
                            progressTicker!!.stop()

                            // Hide progress bar
                            pdf_progress_bar!!.visibility = View.GONE

                            showLoadFailed()
                        },
                    )
            )
        } else {
            // When offline with no cached file, the screen goes straight to the failure view.
            showLoadFailed()
        }
    }

    private fun loadDocument(document: MuPDFCore?) {
        var core = document
        // A document that needs a password is only logged and still goes on to the page-count
        // check.
        if (core != null && core.needsPassword()) {
            Log2.verbose("PDF need password")
        }

        // A document with zero pages is treated the same as a failed load.
        if (core != null && core.countPages() == 0) {
            core = null
        }
        if (core == null) {
            showLoadFailed()
            return
        }
        pdfCore = core
        Log2.verbose("createdUi")
        pdf_reader_view.visibility = View.VISIBLE
        pdf_reader_view.setGap(AppUtils.dpToPx(10F))
        // The file picker support does nothing, so any pick request from the adapter has no
        // effect.
        val adapter = ContinuousMuPDFPageAdapter(this, NoOpFilePickerSupport(), core)
        pdf_reader_view.adapter = adapter

        // The indicator is installed only for documents with more than one page.
        if (pageIndicatorEnabled && adapter.count > 1) {
            handler = Handler()
            pdf_reader_view.setPageChangeListener { i ->
                handler!!.removeCallbacksAndMessages(null)
                tv_page_indicator.visibility = View.VISIBLE
                // The listener's page index is zero-based, so index 2 in a 12-page document shows
                // 3/12.
                val content = "${(i + 1)}/${adapter.count}"
                tv_page_indicator.setText(content)
                handler!!.postDelayed(
                    {
                        tv_page_indicator.visibility = View.GONE
                    },
                    1000,
                )
            }
        }
    }

    private fun showLoadFailed() {
        flel_look_over_pdf.scheduleShowFailed()
    }

    /**
     * Empty FilePickerSupport implementation passed to the page adapter's constructor.
     */
    class NoOpFilePickerSupport : FilePicker.FilePickerSupport {
        override fun performPickFor(picker: FilePicker) {
        }
    }
}
