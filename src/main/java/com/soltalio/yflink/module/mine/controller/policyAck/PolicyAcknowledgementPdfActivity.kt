/*
 * Displays a policy PDF and lets the user acknowledge it, which returns RESULT_OK and closes the
 * screen. onCreate reads the intent extras, derives a cache path from the URL, sets up the PDF
 * view and then calls loadPdf. loadPdf opens the cached file if it was modified today; otherwise
 * it downloads the file while a ProgressTicker runs on the shared handler, and then it calls
 * openPdf. Several flags, the handler and setAgreeButtonState are internal so that listener and
 * countdown objects built with this activity can reach them.
 */
package com.soltalio.yflink.module.mine.controller.policyAck

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.artifex.mupdflib.MuPDFCore
import app.util.AppUtils
import app.logging.Log2 as Log
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import app.storage2.FileAccess
import app.storage2.FileUtils
import app.storage2.ProgressTicker
import app.network.service.FileDownloader
import app.core.common.module.mine.R
import app.mine.policy.ack.PdfCountDownCoroutine
import app.mine.policy.ack.PdfErrorListener
import app.mine.policy.ack.PdfLoadProgressListener
import app.mine.policy.ack.PdfPageChangeListener
import app.pdf.quality.Quality
import app.pdf.view.PdfViewWrapper
import app.pdf.view.listener.PdfView
import app.pdf.view2.PdfViewImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Route(path = "/mine/PolicyAcknowledgementPdfActivity")
class PolicyAcknowledgementPdfActivity : ToolbarActivity(), LifecycleOwner {

    private var pdfUrl = ""
    private var title = ""
    private var agreeStatus = false
    internal var requireCountDown = false // pdf是否需要倒计时
    internal var pdfOpened = false // the last page has been reached
    internal var countDownFinished = false // the countdown has ended
    /**
     * Created once in onCreate and reused by the retry button, so every load attempt targets the
     * same URL and cache path.
     */
    private lateinit var fileAccess: FileAccess

    private lateinit var pdfView: PdfView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_policy_acknowledgement_pdf)
        pdfUrl = intent.getStringExtra("pdf_url") ?: ""
        title = intent.getStringExtra("title") ?: ""
        agreeStatus = intent.getBooleanExtra("agreeStatus", false)
        requireCountDown = intent.getBooleanExtra("requireCountDown", false)
        // The file name is the hex MD5 of the URL, so a given URL always maps to the same file in
        // externalCacheDir and a later visit can reuse it.
        val outFile =
            File(externalCacheDir, "${AppUtils.toHex(AppUtils.md5(pdfUrl))}.pdf")
        fileAccess = FileAccess(pdfUrl, outFile.absolutePath, false)
        // init toolbar
        setApplicationToolbar(R.id.custom_toolbar)
        applicationToolbar.apply {
            setTitle(title)
            showBottomLine()
        }
        // init view
        val pdfReaderView = findViewById<FrameLayout>(R.id.pdf_reader_view)
        // cv does the rendering, and the wrapper owns it inside pdf_reader_view. Both share the
        // lifecycle coroutine scope, and errors are reported through PdfErrorListener.
        val cv = PdfViewImpl(pdfReaderView.context, lifecycle.coroutineScope)
        val pdfView = PdfViewWrapper(cv, pdfReaderView, lifecycle.coroutineScope, PdfErrorListener(this))
        cv.setQuality(Quality.QUALITY_720)
        cv.setAutoScale(true)
        cv.setZoom(3.0f)
        cv.setSizeListener(PdfPageChangeListener(this))
        cv.setDispatcher(Dispatchers.Default)
        // The local pdfView shadows the lateinit field until this assignment; onDestroy needs the
        // field set.
        this.pdfView = pdfView

        findViewById<FailedLoadingEmptyLayout>(R.id.flel_look_over_pdf)
            .setLoadingView(EmptyStateViews.createLoadingView(this, R.color.resources_color_background, loadingText = getString(R.string.resources_text_pdf_downloading)))
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_look_over_pdf)
            .setFailedView(EmptyStateViews.createFailedView(this, R.color.resources_color_ff))

        // Retry reruns the whole loadPdf decision with the same fileAccess.
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_look_over_pdf).bindReloadButton(R.id.btn_retry) {
            loadPdf(fileAccess)
        }
        // The agree button starts disabled; only a later setAgreeButtonState(true) call enables
        // it.
        setAgreeButtonState(false)

        // Only the label depends on agreeStatus; a click still returns RESULT_OK.
        if (agreeStatus) {
            findViewById<RoundTextView>(R.id.rtv_agree).text = getString(R.string.resources_text_already_agree)
        } else {
            findViewById<RoundTextView>(R.id.rtv_agree).text = getString(R.string.resources_text_agree)
        }

        // 按钮事件
        findViewById<RoundTextView>(R.id.rtv_agree).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        // The processing area stays hidden until openPdf shows it.
        findViewById<ConstraintLayout>(R.id.ll_processing_area).visibility = View.GONE
        loadPdf(fileAccess)
    }

    /**
     * This stops the ticker, drops any posted callbacks so none run after destroy, and closes the PDF.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressTimer?.stop()
        handler.removeCallbacksAndMessages(null)
        pdfView.close()
    }


    /**
     * Stays null until a download starts, so the safe call in onDestroy covers the case where the
     * file came from the cache.
     */
    private var progressTimer: ProgressTicker? = null

    private fun loadPdf(fileAccess: FileAccess) {
        // Without MuPDF support the activity finishes without setting a result.
        if (!MuPDFCore.isMuPDFSupported()) {
            Log.i("PDF plugin load failed")
            finish()
            return
        }
        // First open local pdf
        if (FileUtils.fileExists(fileAccess.filePath)) {
            // Freshness is judged by calendar day in the default locale, not by age. A file
            // written at 23:59 is stale at 00:01 the next day and is downloaded again.
            val lastModifyDate = Date(File(fileAccess.filePath).lastModified())
            val curDate = Date()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            if (simpleDateFormat.format(lastModifyDate) == simpleDateFormat.format(curDate)) {
                Log.verbose("File exist, open directly")
                openPdf(fileAccess)
                return
            }
        }
        // An empty URL only hides the processing area and does not show the failed view.
        if (TextUtils.isEmpty(fileAccess.fileUrl)) {
            Log.i("Open PDF failed, illegal uri")
            findViewById<ConstraintLayout>(R.id.ll_processing_area).visibility = View.GONE
            return
        }
        // Second download pdf
        if (AppUtils.isNetworkConnected(this)) {
            Log.verbose("downloadPdfFile")
            findViewById<FailedLoadingEmptyLayout>(R.id.flel_look_over_pdf).showLoading()
            // startTime is set before the tick is posted with zero delay, so the first progress
            // tick is measured from the start of the download.
            progressTimer = ProgressTicker(PdfLoadProgressListener(this)).apply {
                startTime = System.currentTimeMillis()
                handler.postDelayed(tickRunnable, 0L)
            }
            // The subscription is disposed on destroy. observeOn moves both callbacks to the main
            // thread, where they update views.
            addDisposableUntilDestroy(FileDownloader.instance.download(fileAccess, null, false, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The non-null assertion holds because progressTimer is assigned just
                        // before this subscription is created.
                        progressTimer!!.stop()
                        findViewById<FailedLoadingEmptyLayout>(R.id.flel_look_over_pdf).removeLoadingView()
                        Log.verbose("download success: %s", it.absolutePath)
                        openPdf(fileAccess)
                    }, {
                        Log.verbose("download failed error = $it")
                        progressTimer!!.stop()
                        findViewById<FailedLoadingEmptyLayout>(R.id.flel_look_over_pdf).removeLoadingView()
                        showError()
                    }))
        } else {
            // When offline the failed view is shown at once, and its retry button calls loadPdf
            // again.
            showError()
        }
    }


    private fun openPdf(fileAccess: FileAccess?) {
        // A null fileAccess returns without changing any view.
        val path = fileAccess?.filePath ?: return
        val file = File(path)
        findViewById<ConstraintLayout>(R.id.ll_processing_area).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.pdf_reader_view).visibility = View.VISIBLE
        // The countdown runs only when it is required and the policy is not yet agreed. Because it
        // runs in the lifecycle scope, it is cancelled when the activity is destroyed.
        if (requireCountDown && !agreeStatus) {
            // 倒计时
            lifecycle.coroutineScope.launch {
                PdfCountDownCoroutine(this@PolicyAcknowledgementPdfActivity).countDown()
            }
        }
        try {
            // Only exceptions thrown synchronously by load are caught here.
            pdfView.load(file)
        } catch (e: Exception) {
            Log.i("initPdf", e)
            showError()
        }
    }

    /**
     * Hides the processing area before the failed view is scheduled, so the agree controls never
     * show over an error.
     */
    private fun showError() {
        findViewById<ConstraintLayout>(R.id.ll_processing_area).visibility = View.GONE
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_look_over_pdf).scheduleShowFailed()
    }

    /**
     * Created during activity construction, so it is bound to the main looper. The ProgressTicker
     * posts its tick runnable here, and onDestroy clears it.
     */
    internal val handler = Handler()

    /**
     * 设置Button状态
     */
    internal fun setAgreeButtonState(enabled: Boolean) {
        // Sets enabled and then recolors the background to the full or translucent shade.
        val agreeButton = findViewById<RoundTextView>(R.id.rtv_agree)
        agreeButton.isEnabled = enabled
        // 获取Button的 RoundViewDelegate
        val delegate = agreeButton.delegate
        // 设置背景色
        delegate.backgroundColor = if (enabled) ContextCompat.getColor(this, R.color.resources_color_052f6d)
        else ContextCompat.getColor(this, R.color.resources_color_4d_052f6d)
        // The delegate's color change takes effect only after updateBackground is called.
        delegate.updateBackground()
    }
}
