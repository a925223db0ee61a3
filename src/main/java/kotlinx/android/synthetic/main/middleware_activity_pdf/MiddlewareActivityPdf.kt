/*
 * Activity getters for four views of layout middleware_activity_pdf, each running findViewById on
 * every read without caching.
 */
package kotlinx.android.synthetic.main.middleware_activity_pdf

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.artifex.mupdflib.ContinuousReaderView
import com.soltalio.yflink.module.middleware.R

val Activity.flel_look_over_pdf: FailedLoadingEmptyLayout get() = findViewById(R.id.flel_look_over_pdf)
/**
 * The lookup is cast to the mupdf ContinuousReaderView class, so the layout must declare that
 * class under this id.
 */
val Activity.pdf_reader_view: ContinuousReaderView get() = findViewById(R.id.pdf_reader_view)
val Activity.pdf_progress_bar: ProgressBar get() = findViewById(R.id.pdf_progress_bar)
val Activity.tv_page_indicator: TextView get() = findViewById(R.id.tv_page_indicator)
