package com.soltalio.yflink.library.yfekyc.viewmodel

import app.trade.model.TelleTroRequest
import com.soltalio.yflink.library.yfekyc.wrapper.EkycWrapper
import com.soltalio.yflink.network.model.EmptyData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class EkycViewModel : ViewModel() {

    fun submitEkycInformation(
        refNo: String,
        ekycSubmitRequest: TelleTroRequest,
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        // The EmptyData value is dropped, so successBlock takes no arguments; errorBlock gets the
        // Throwable unchanged. The caller receives the Disposable.
        return EkycWrapper.submitEkycInformation(refNo, ekycSubmitRequest).subscribe(
            Consumer<EmptyData> { successBlock() },
            Consumer<Throwable> { error -> errorBlock(error) }
        )
    }
}
