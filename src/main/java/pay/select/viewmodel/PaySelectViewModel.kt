/*
 * Holds the pay-select screen state: the current order and the list of method rows. Every row
 * shares one select action, which marks a single row, records its method and republishes the list
 * so observers rebind. createPayment subscribes to a request the caller supplies. Only when an
 * order is present does it copy the result into that order or pass errors to the caller, and the
 * returned Disposable belongs to the caller.
 */
package pay.select.viewmodel

import android.content.Context
import app.account.session.WebLinkRepository
import app.locale.LocaleUtils2
import app.logging.Log2
import app.network.config.ArrayListBuilder
import app.route.hooks.TaskRouter
import app.storage2.RegionUtils
import com.soltalio.yflink.network.model.payment.PaymentStatusData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mine.account.status.PayMethod
import pay.select.model.PayMethodItem
import pay.select.model.PaymentCreateResult
import pay.select.model.PaymentOrder
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class PaySelectViewModel : ViewModel() {

    val orderLiveData = MutableLiveData<PaymentOrder>()
    val methodsLiveData = MutableLiveData<List<PayMethodItem>>()

    /**
     * Null until a method is selected.
     */
    var selectedPayMethod: PayMethod? = null

    init {
        // Marks only the item at the given index as selected and republishes the list
        val selectMethodAction: (Int) -> Unit = object : (Int) -> Unit {
            override fun invoke(index: Int) {
                // For example, index 1 selects CreditCard and clears FPS and Other; an index
                // outside the list clears every row but leaves selectedPayMethod unchanged.
                methodsLiveData.value?.forEachIndexed { i, data ->
                    data.selected = i == index
                    if (data.selected) {
                        selectedPayMethod = data.payMethod
                    }
                }
                // Setting the same list instance again is what notifies observers, because the
                // rows were changed in place.
                methodsLiveData.setValue(methodsLiveData.value ?: emptyList())
            }
        }
        // All rows start unselected and disabled; only Other has info, and that info opens the
        // payment options link.
        methodsLiveData.setValue(arrayOf(
            PayMethodItem(PayMethod.FPS, false, false, false, selectMethodAction),
            PayMethodItem(PayMethod.CreditCard, false, false, false, selectMethodAction),
            PayMethodItem(PayMethod.Other, false, false, true, selectMethodAction, OpenWebLinkAction)
        ).toList())
    }

    fun createPayment(action: Single<PaymentCreateResult>, handleBlock: (PaymentOrder) -> Unit, errorBlock: (Throwable) -> Unit): Disposable {
        // With no order, the error block runs at once and an already disposed Disposable is
        // returned, so callers can dispose the same way in every case.
        return orderLiveData.value?.let { order ->
            action.subscribe({
                if (it.paymentId == null) {
                    reportCreateError(errorBlock, Throwable("payment id missing"))
                } else {
                    applyPaymentResult(order, handleBlock, it)
                }
            }, { reportCreateError(errorBlock, it) }
            )
        } ?: run {
            errorBlock(Throwable("payment info lost"))
            Disposables.disposed()
        }
    }

    private fun applyPaymentResult(order: PaymentOrder, handleBlock: (PaymentOrder) -> Unit, result: PaymentCreateResult) {
        // createPayment passes only results with a paymentId.
        order.paymentId = result.paymentId!!
        // Missing fields become empty strings to match PaymentOrder's defaults; urlParameters is
        // kept as JSON text.
        order.ePaymentUrl = result.ePaymentUrl ?: ""
        order.urlParameters = result.urlParameters?.toString() ?: ""
        order.expiryDate = result.expiryDate ?: ""
        handleBlock(order)
    }

    private fun reportCreateError(errorBlock: (Throwable) -> Unit, error: Throwable) {
        Log2.info("create payment order error, error = $error")
        errorBlock(error)
    }

    private fun forwardError(errorBlock: (Throwable) -> Unit, error: Throwable) {
        errorBlock(error)
    }
    private fun onStatusLoaded(handleBlock: (Int) -> Unit, data: PaymentStatusData) {
        handleBlock(data.status!!)
    }
    object OpenWebLinkAction : (Context) -> Unit {
        override fun invoke(context: Context) {
            WebLinkRepository.getInstance().apply {
                // A null from pickUrl or missing webLinks both fall through to the reload branch
                // below.
                var payOptUrl = webLinks?.run {
                    pickUrl(paymentOpt, LocaleUtils2.getWebLinkUrlLanguageTag(), RegionUtils.getRegionName())
                }
                // Links not loaded yet: request them and open an empty url for now
                if (payOptUrl == null) {
                    loadWebLinks()
                    payOptUrl = ""
                }
                TaskRouter.openWebUrl(context, payOptUrl)
            }
        }
    }
}
