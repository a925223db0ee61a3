/*
 * Registers the app with WeChat through one shared IWXAPI built from the AppId param, and
 * WXEntryActivity reads api from here to route callbacks. Only the first context ever passed is
 * kept. A repeat call with the same id creates nothing new.
 */
package app.share.init

import android.annotation.SuppressLint
import android.content.Context
import cn.belnorex.share.core.exception.InitializationException
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@SuppressLint("StaticFieldLeak")
object WeChatInitializer : Initializer {
    var appId = ""
        private set
    var api: IWXAPI? = null
        private set
    var appContext: Context? = null
        private set

    override fun initialize(context: Context, params: HashMap<String, Any>) {
        // Throws when AppId is missing or not a String, so the cast below cannot fail.
        if (params["AppId"] is String == false) {
            throw InitializationException()
        }
        val newAppId = params["AppId"] as String
        if (appContext == null) {
            appContext = context
        }
        // Same id as before: keep the current api rather than creating and registering another
        // one.
        if (newAppId == appId) {
            return
        }
        appId = newAppId
        api = WXAPIFactory.createWXAPI(context, appId).apply {
            registerApp(appId)
        }
    }
}
