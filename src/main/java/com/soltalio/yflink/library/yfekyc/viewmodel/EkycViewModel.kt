package com.soltalio.yflink.library.yfekyc.viewmodel

import app.trade.model.TelleTroRequest
import com.soltalio.yflink.library.yfekyc.wrapper.EkycWrapper
import com.soltalio.yflink.network.model.EmptyData
import e.p.a0_2
import t.a.v.b_2
import t.a.w.c_2

class EkycViewModel : a0_2() {

    fun submitEkycInformation(
        refNo: String,
        ekycSubmitRequest: TelleTroRequest,
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): b_2 {
        // The EmptyData value is dropped, so successBlock takes no arguments; errorBlock gets the
        // Throwable unchanged. The caller receives the b_2 value.
        return EkycWrapper.submitEkycInformation(refNo, ekycSubmitRequest).a(
            c_2<EmptyData> { successBlock() },
            c_2<Throwable> { error -> errorBlock(error) }
        )
    }
}
