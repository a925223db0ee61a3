package app.webbridge

import app.webbridge.api.IdRes

/**
 * The agreement screens' side of a [WebViewBridge]: title, error view and URL handling, mapped onto
 * the bridge's [IdRes] calls.
 */
interface WebViewCallback : IdRes {
    fun setTitle(title: String?)

    fun findIndex(url: String?): Int

    fun shouldOverrideUrl(url: String): Boolean

    fun showError()

    fun getUrls(): MutableList<String>?

    fun getTitle(): String?

    override fun getUserAgent(): String? = null

    override fun getHostWhitelist(): List<String> = getUrls() ?: emptyList()

    override fun handleExternalUrl(url: String) {
        shouldOverrideUrl(url)
    }

    override fun onLoadError() = showError()

    override fun onReceivedTitle(title: String?) = setTitle(title)
}
