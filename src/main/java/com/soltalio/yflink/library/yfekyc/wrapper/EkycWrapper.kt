package com.soltalio.yflink.library.yfekyc.wrapper

import app.network.response.CommonResponseTransformer
import com.soltalio.yflink.network.SchedulersTransformer
import com.soltalio.yflink.network.model.EmptyData
import app.logging.Log2
import io.reactivex.Observable
import app.trade.model.TelleTroRequest
import app.account.session.ServiceProviders

object EkycWrapper {

    /**
     * Submits the eKYC data for refNo and logs start, success and failure. A refusal in the reply's envelope
     * ends in its ApiException. doOnError only logs, so
     * the error still reaches the subscriber.
     */
    fun submitEkycInformation(refNo: String, ekycSubmitRequest: TelleTroRequest): Observable<EmptyData> {
        return ServiceProviders.ekycProvider.submitEkyc(refNo, ekycSubmitRequest)
            .singleOrError().compose(CommonResponseTransformer()).toObservable()
            .compose(SchedulersTransformer())
            .doOnSubscribe {
                Log2.verbose("start to user authentication")
            }
            .doOnNext {
                Log2.verbose("user authentication success")
            }
            .doOnError {
                Log2.info("user authentication failed, error = $it")
            }
            .compose(SchedulersTransformer())
    }
}
