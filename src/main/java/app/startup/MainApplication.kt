/*
 * Application subclass whose startup, in the main process only, sets up the share SDK, activity
 * tracking, a no-connection toast for status layouts and the push and passcode singletons. It then
 * restores cached web link JSON into WebLinkRepository before calling loadWebLinks and fetching H5
 * path data, so the repository holds the last saved value first. A missing or unparsable cache is
 * only logged.
 */
package app.startup

import app.account.session.H5PathRepository
import app.account.session.PasscodeManager
import app.account.session.PushRegistrar
import app.account.session.WebLinkRepository
import app.divider.AppToast
import app.init.BaseApplication
import app.logging.Log2
import app.share.panel.ShareHelper
import app.network.config.ArrayListBuilder
import app.ui.status.StatusFrameLayout
import com.google.gson.Gson
import com.soltalio.yflink.module.middleware.R
import com.soltalio.yflink.network.model.applaunch.WebLinkData
import share.core.ActivityTracker
import share.core.ShareLogger
import share.loader.OperatorHolder

open class MainApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        // Everything below runs only in the main process. Otherwise only the base class setup
        // happens.
        if (isMainProcess) {
            initShareSdk()

            registerActivityLifecycleCallbacks(ActivityTracker.getInstance().lifecycleCallbacks)
            // Stores 0 under upgradeRequestStatus on each main-process start.
            ArrayListBuilder.put("upgradeRequestStatus", 0)

            // Any StatusFrameLayout that reports no connection shows this error toast, using the
            // context it passes in.
            StatusFrameLayout.setOnUnConnectedListener { context ->
                AppToast.makeError(context, context.getString(R.string.resources_text_network_exception_and_retry))
            }

            // Creates the lazy instance at startup.
            PushRegistrar.lazyInstance
            // Created at startup too, so it follows logins and foreground changes from the start.
            PasscodeManager.getInstance()

            val webLinkRepository = WebLinkRepository.instance
            // Any Exception while reading or parsing the cache is caught and logged, so a corrupt
            // cache does not stop startup.
            try {
                val webLinkJson: String = ArrayListBuilder.getString("app_weblink_path", "")
                if (webLinkJson.isNotEmpty()) {
                    val cached = Gson().fromJson(webLinkJson, WebLinkData::class.java)
                    // Gson can return null for input such as the literal null, which is logged as
                    // no cache but still assigned below.
                    val result = if (cached == null) "no cache" else "success"
                    Log2.info("get weblink path from cache, $result")
                    webLinkRepository.webLinks = cached
                } else {
                    Log2.info("get weblink path from cache, no cache")
                }
            } catch (e: Exception) {
                Log2.error("get weblink path from cache failed, e = $e")
            }
            // Runs whether or not the cache was restored.
            webLinkRepository.loadWebLinks()
            H5PathRepository.instance.fetchPathData()
        }
    }

    /**
     * Initialises the share operator with the platform configs from ShareHelper, then routes share
     * logging to the Log2 logger.
     */
    private fun initShareSdk() {
        val config = ShareHelper.getPlatformConfigs()
        val logger = Log2.logger
        OperatorHolder.instance.operator.init(this, config)
        ShareLogger.logger = logger
    }

}
