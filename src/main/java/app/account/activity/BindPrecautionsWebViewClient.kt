/*
 * Web bridge callbacks for the precautions page. Page titles go to the toolbar, and errors switch
 * the status layout to its failed view. The URL hooks are fixed: findIndex always gives -1,
 * shouldOverrideUrl always gives false, and no URL list or title is supplied.
 */
package app.account.activity

import app.resources.drawable2.ViewIds
import app.webbridge.WebViewCallback
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity

class BindPrecautionsWebViewClient(private val activity: BindPrecautionsActivity) : WebViewCallback {
    override fun setTitle(title: String?) {
        activity.applicationToolbar.setTitle(title)
    }

    override fun findIndex(url: String?): Int {
        return -1
    }

    override fun shouldOverrideUrl(url: String): Boolean {
        return false
    }

    override fun showError() {
        activity.findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_page_status).showFailed()
    }

    override fun getUrls(): MutableList<String>? = null

    override fun getTitle(): String? = null

}
