/*
 * Mirrors a WebView's load progress onto the precautions screen's progress bar. When loading
 * completes, it hides the bar and removes the loading view from the page-status layout.
 */
package app.account.activity

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import app.resources.drawable2.ViewIds
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity

class BindPrecautionsWebChromeClient(private val activity: BindPrecautionsActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.findViewById<ProgressBar>(ViewIds.pb_loading)?.progress = newProgress
        // Progress runs from 0 to 100, so only 100 ends loading; a value such as 40 just moves the
        // bar.
        if (newProgress == 100) {
            activity.findViewById<ProgressBar>(ViewIds.pb_loading).visibility = View.GONE
            activity.findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_page_status).removeLoadingView()
        }
    }
}
