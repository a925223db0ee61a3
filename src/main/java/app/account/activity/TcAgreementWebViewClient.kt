/*
 * Web bridge callbacks for the agreement page. Page titles go to the toolbar, and errors switch
 * the status layout to its failed view. findIndex always gives -1, shouldOverrideUrl always gives
 * false, and no URL list or title is supplied.
 */
package app.account.activity

import app.resources.drawable2.ViewIds
import app.webbridge.WebViewCallback
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.soltalio.yflink.module.account.controller.TCAgreementActivity

class TcAgreementWebViewClient(private val activity: TCAgreementActivity) : WebViewCallback {
    override fun setTitle(title: String?) {
        activity.applicationToolbar.setTitle(title)
    }

    override fun findIndex(url: String?): Int {
        return -1
    }

    override fun showError() {
        activity.findViewById<FailedLoadingEmptyLayout>(ViewIds.fle_page_status).showFailed()
    }

    override fun shouldOverrideUrl(url: String): Boolean {
        return false
    }

    override fun getUrls(): MutableList<String>? = null

    override fun getTitle(): String? = null

}
