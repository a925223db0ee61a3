/*
 * Receives WeChat callback intents and hands them to the shared api from WeChatInitializer, which
 * calls back onReq or onResp. Each response becomes a ShareResult posted on RxBus. Both callbacks
 * close the activity with no transition animation.
 */
package app.share.wxentry

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import share.event.RxBus
import app.share.init.WeChatInitializer
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import share.core.ShareLogger
import share.core.platform.Failure
import share.core.platform.ShareResult

/**
 * 微信分享回调，继承AppCompatActivity，实现IWXAPIEventHandler接口
 */
abstract class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)            
            // When WeChatInitializer has not built an api yet, the intent is not handled and
            // neither callback runs.
            val wx = WeChatInitializer.api
            wx?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replace the stored intent so later reads of intent see this one, not the intent the
        // activity was started with.
        this@WXEntryActivity.intent = intent
        val wx = WeChatInitializer.api
        wx?.handleIntent(intent, this)
    }

    /**
     * 微信请求
     */
    override fun onReq(baseReq: BaseReq) {
        ShareLogger.logger.log("on wechat share request type = " + baseReq.type)
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * 微信响应
     */
    override fun onResp(baseResp: BaseResp) {
        ShareLogger.logger.log("on wechat share response type = " + baseResp.type + ", code = " + baseResp.errCode)
        val result: ShareResult
        // 结果码：0 成功，1 取消，2 失败
        when (baseResp.errCode) {
            // Map WeChat's errCode to the result codes above. For example, ERR_OK gives
            // Failure(0). Any code other than cancel or OK gives code 2, with errStr carried as
            // the throwable.
            BaseResp.ErrCode.ERR_USER_CANCEL -> result = Failure(1)
            BaseResp.ErrCode.ERR_OK -> result = Failure(0)
            else -> {
                result = Failure(2)
                result.throwable = Throwable(baseResp.errStr)
            }
        }
        // Subscribers get the result before the activity closes.
        RxBus.getInstance().post(result)
        finish()
        overridePendingTransition(0, 0)
    }
}
