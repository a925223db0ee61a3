package app.consultant.detail.actions

import app.consultant.detail.PaymentRecord
import com.alibaba.android.arouter.facade.Postcard
import com.soltalio.yflink.module.mine.constant.ProcessStatus

/**
 * Puts the submitted result ([status]: 1 agreed, 2 disagreed) of the service into the postcard of
 * the result page. The record's payStatus holds the service's business type.
 */
class ProcessStatusOneRouteInitializer(private val serviceItem: PaymentRecord) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withSerializable("processStatus", ProcessStatus(status, serviceItem.payStatus))
    }

    companion object {
        /** The status DorraToDetailActivity last submitted; the route passes only the record. */
        var status = 1
    }
}
