/*
 * Opens the pay-success screen for a result and, once that screen returns, reports the payment
 * outcome for the web bridge request. As a function object it can be built first and invoked
 * later. With a notice id, the provider handles the success notice. Without one, the request is
 * answered directly.
 */
package app.mine.payment

import android.app.Activity
import app.consultant.detail.OptionToggle
import app.payment.model.BusinessInfo
import app.route.hooks.routeToForResult
import app.rx.StickyEventBus
import app.webbridge.Request
import com.soltalio.yflink.module.mine.MineJockeyProvider
import mine.account.status.PayMethod
import org.json.JSONObject

class PaySuccessNavigation(
    private val activity: Activity,
    private val payMethod: PayMethod,
    private val businessInfo: BusinessInfo,
    private val noticeId: String?,
    private val provider: MineJockeyProvider,
    private val businessType: Int,
    private val payloads: Request,
) : () -> Unit {

    override fun invoke() {
        routeToForResult(
            activity = activity,
            path = "/middleware/PaySuccessActivity",
            configIntent = {
                withSerializable("pay_method", payMethod)
                withInt("business_type", businessInfo.category)
            },
            onCompleted = { data ->
                if (noticeId != null) {
                    // With a notice id, a toggle set to true is broadcast first, and only then is
                    // the provider told of the success.
                    val optionToggle = OptionToggle(true)
                    val eventBus = StickyEventBus.getInstance()
                    // only post the event while someone is listening
                    if (eventBus.bus.hasObservers()) {
                        eventBus.bus.onNext(optionToggle)
                    }
                    provider.paymentNoticeSuccess(noticeId, businessType, payloads)
                } else {
                    // Without a notice id, the request is answered here with {"result":"success"}.
                    payloads.respond(JSONObject().put("result", "success"))
                }
            }
        )
    }
}
