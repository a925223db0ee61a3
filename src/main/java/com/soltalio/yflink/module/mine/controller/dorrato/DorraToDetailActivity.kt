/*
 * Shows one consultant service record and lets the user agree, reject or pay. onCreate reads the
 * extras, registers four row types on a multi-type list, observes viewModel.detailState and starts
 * loadDetail. Each non-null record from detailState redraws the list, the status text and the
 * action buttons. Agree or reject stores the status in a shared static field and then shows a
 * loading dialog that submits it. Payment and the dialogs are @JvmStatic companion functions that
 * take the activity as a parameter. They read the latest detailState again, and every successful
 * or checked payment returns to loadDetail for a fresh record.
 */
package com.soltalio.yflink.module.mine.controller.dorrato

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consultant.detail.ConsultantDetailHeader
import app.consultant.detail.PaymentRecord
import app.consultant.detail.PaymentSummary
import app.consultant.detail.PdfDocument
import app.consultant.detail.SectionItemList
import app.consultant.detail.actions.PaddingLayoutListener
import app.dorrato.detail.DorraToViewModel
import app.mine.ui.adapter.ConsultantInfoAdapterDelegate
import app.mine.ui.adapter.DetailSectionAdapterDelegate
import app.mine.ui.adapter.PaymentItemDelegate
import app.mine.ui.adapter.SupplementaryQuestionnaireAdapter
import app.network.response.ApiException
import app.policy.request.payDorraTo
import app.ui.toolbar.ToolbarActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.R
import com.soltalio.yflink.network.model.dorrato.SubmitDorraToRequest
import mine.account.status.PayMethod
import app.consultant.detail.actions.SubmitRequestDialogHandler
import app.consultant.detail.actions.ProcessStatusOneRouteInitializer
import app.consultant.detail.actions.ConsultantLoadAction
import app.consultant.detail.actions.ReportErrorAction
import app.account.session.CommonDialogs
import app.account.session.launchPayment
import app.policy.request.refreshConsultantPay
import com.soltalio.yflink.module.mine.MineJockeyProvider
import pay.select.callback.ErrorHandler
import pay.select.model.PaymentOrder

/**
 * Consultant service detail: the consultant, the amount, the policy sections or the supplementary
 * questionnaire, and the agree / reject / pay actions. Opened with the extras dorraToId,
 * policy_number and businessName.
 */
@Route(path = "/mine/DorraToDetailActivity")
class DorraToDetailActivity : ToolbarActivity() {

    lateinit var viewModel: DorraToViewModel
    lateinit var multiTypeAdapter: MultiTypeAdapter
    /**
     * Missing extras become empty strings, and these are passed unchanged to the load and pay
     * requests.
     */
    var dorraToId: String = ""
    var policyNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_consultant_service_detail)
        dorraToId = intent.getStringExtra("dorraToId") ?: ""
        policyNumber = intent.getStringExtra("policy_number") ?: ""
        setApplicationToolbar(R.id.mine_toolbar)
        applicationToolbar.titleView.text = intent.getStringExtra("businessName") ?: ""

        // Scoped to the activity, so the model and its detailState survive a configuration change.
        viewModel = ViewModelProvider(this)[DorraToViewModel::class.java]
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(ConsultantDetailHeader::class.java, ConsultantInfoAdapterDelegate())
        multiTypeAdapter.register(PaymentSummary::class.java, PaymentItemDelegate())
        multiTypeAdapter.register(SectionItemList::class.java, DetailSectionAdapterDelegate())
        // The questionnaire rows get the view model itself, unlike the other three delegates.
        multiTypeAdapter.register(PdfDocument::class.java, SupplementaryQuestionnaireAdapter(viewModel))
        findViewById<RecyclerView>(R.id.rv_consultant_service_detail).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_consultant_service_detail).adapter = multiTypeAdapter

        // The status bar sits over the list, so the list is padded by its height once measured.
        findViewById<LinearLayout>(R.id.ll_service_status).viewTreeObserver
            .addOnGlobalLayoutListener(PaddingLayoutListener(this))

        // Bound to this activity's lifecycle, so records are only drawn while it is active.
        viewModel.detailState.observe(this) { record -> showDetail(record) }
        loadDetail()
    }

    fun loadDetail() {
        // The request is disposed when the activity is destroyed. A failure shows the error dialog
        // with payStatus -1.
        addDisposableUntilDestroy(viewModel.loadServiceDetail(dorraToId, policyNumber) {
            showErrorDialog(this, this, it, -1)
        })
    }

    private fun showDetail(record: PaymentRecord?) {
        // A null record leaves whatever was drawn before.
        if (record == null) return
        // The whole list is replaced and redrawn, with no per-row diffing.
        multiTypeAdapter.items = record.detailModels
        multiTypeAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tv_service_status).text = record.lastProcessingTime
        // Paid or processed services have no actions left.
        val done = viewModel.paidFlag.value == true
        findViewById<View>(R.id.ll_detail_actions).visibility = if (done) View.GONE else View.VISIBLE
        // The listeners are set again on every draw, so they always capture the latest record. 1
        // means agree, 2 means reject.
        findViewById<View>(R.id.tv_detail_agree).setOnClickListener { submit(record, 1) }
        findViewById<View>(R.id.tv_detail_reject).setOnClickListener { submit(record, 2) }
        findViewById<View>(R.id.tv_detail_pay).visibility =
            if (record.payMethods.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_detail_pay).setOnClickListener {
            // Takes the first code that PayMethod.fromCode recognises and skips unknown codes; if
            // none is recognised, PayMethod.Other is used.
            val method = record.payMethods.mapNotNull { PayMethod.fromCode(it) }.firstOrNull() ?: PayMethod.Other
            startPayment(this, method, record.payStatus)
        }
    }

    private fun submit(record: PaymentRecord, status: Int) {
        // This is a shared static field set before the dialog opens, so the last agree or reject
        // tapped is what it holds.
        ProcessStatusOneRouteInitializer.status = status
        CommonDialogs.showLoadingDialogWithTips(this, action = SubmitRequestDialogHandler(this, SubmitDorraToRequest(status), record)).show()
    }

    companion object {
        /** A payment that could not be finished: offers to pay again. */
        @JvmStatic
        fun showPaymentFailureDialog(activity: DorraToDetailActivity, paymentId: Int, payMethod: PayMethod, payStatus: Int) {
            // Retry starts the payment again; cancel passes a null listener, so the dialog just
            // closes.
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.resources_text_pay_failed))
                .setPositiveButton(activity.getString(R.string.resources_text_retry)) { _, _ ->
                    retryPaymentFromActivity(activity, paymentId, payMethod, payStatus)
                }
                .setNegativeButton(activity.getString(R.string.resources_text_cancel), null)
                .show()
        }

        /** The payment was refused: shows the failure and reloads the detail. */
        @JvmStatic
        fun showPayFailedDialog(activity: DorraToDetailActivity, paymentId: Int, payMethod: PayMethod, payStatus: Int) {
            // The only button reloads the detail, so the page shows the record's current state
            // after the refusal.
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.resources_text_pay_failed))
                .setPositiveButton(activity.getString(R.string.resources_text_confirm)) { _, _ -> onRefreshRequested(activity) }
                .show()
        }

        @JvmStatic
        fun retryPaymentFromActivity(activity: DorraToDetailActivity, paymentId: Int, payMethod: PayMethod, payStatus: Int) {
            // Starts over from the current detailState; paymentId is not passed on.
            startPayment(activity, payMethod, payStatus)
        }

        @JvmStatic
        fun onRefreshRequested(activity: DorraToDetailActivity) {
            activity.loadDetail()
        }

        /** A failed request: an expired service (200027) says so, anything else asks to retry. */
        @JvmStatic
        fun showErrorDialog(activity: DorraToDetailActivity, context: Context, error: Throwable, payStatus: Int) {
            // Only an ApiException with code 200027 gets the expiry text; every other error,
            // including network failures, gets the retry text.
            val message = if (error is ApiException && error.code == 200027)
                context.getString(R.string.resources_text_consultant_service_expired)
            else context.getString(R.string.resources_text_network_exception_and_retry)
            // The confirm button only closes the dialog; nothing is reloaded or retried from here.
            AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.resources_text_confirm), null)
                .show()
        }

        /**
         * Opens the pay page with the service's methods, the chosen one selected; the e-payment is
         * created there (payDorraTo, a retry refreshes it). Paid: the detail reloads. Left without
         * a result: the payment status is asked (paid reloads, failed or pending say so).
         */
        @JvmStatic
        fun startPayment(activity: DorraToDetailActivity, payMethod: PayMethod, payStatus: Int) {
            // If no record has loaded yet, the pay action does nothing.
            val record = activity.viewModel.detailState.value ?: return
            val order = PaymentOrder(record.policyNumber, record.policyDetailModel, record.currency, record.payAmount, payStatus)
            // Uses the same code mapping as the pay button, with unknown codes dropped, so the
            // selected method is among the listed ones whenever it was recognised.
            order.updateMethods(record.payMethods.mapNotNull { PayMethod.fromCode(it) })
            order.selectedPayMethod = payMethod
            // orderAction with id -1 creates a new payment through payDorraTo; any other id
            // refreshes that payment through refreshConsultantPay. The error handler claims only
            // code 200027, and success reloads the detail.
            launchPayment(activity, order,
                orderAction = { id, method ->
                    (if (id == -1) payDorraTo(activity.dorraToId, method) else refreshConsultantPay(activity.dorraToId, method)).toObservable()
                },
                onLoadMethods = object : ErrorHandler {
                    // an expired service closes the pay page and says so
                    override fun canHandle(throwable: Throwable) = throwable is ApiException && throwable.code == 200027
                    override fun showError(throwable: Throwable, block: () -> Unit) {
                        // The supplied block runs first and the expiry dialog is shown after it;
                        // payStatus passes through unchanged.
                        block()
                        showErrorDialog(activity, activity, throwable, payStatus)
                    }
                },
                onSuccess = { _, _ -> onRefreshRequested(activity) },
                onCanceled = { method, id, _ ->
                    if (id != -1) {
                        // Only runs when a payment id exists; a cancel with id -1 means no payment
                        // was created, so nothing is checked. A paid status reloads the detail,
                        // and the two actions receive the id, method and record.
                        MineJockeyProvider().startToGetPaymentStatus(activity, id, { onRefreshRequested(activity) },
                            ReportErrorAction(activity, id, method, record), ConsultantLoadAction(activity, id, method, record))
                    }
                })
        }
    }
}
