/*
 * Lets the user pick a payment method for an order passed in the activity intent, then hands the
 * confirmation to whoever listens on the sticky event bus. onCreate seeds the activity-scoped
 * PaySelectViewModel with the order, marks a default method and narrows the method list.
 * onViewCreated binds the amount and the list to that view model's LiveData and wires the close
 * and confirm buttons. On confirm a PayMethodLoader is published; the subscriber later calls it
 * with the create-payment action and an error handler, which then run under a loading dialog.
 */
package com.soltalio.yflink.module.middleware.pay.controller

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.roundview.RoundTextView
import app.base.BaseFragment
import app.rx.StickyEventBus
import app.hex.NumberFormatter
import app.locale.insets.StatusBarBuilder
import app.client.feature.middleware.core.R
import app.account.session.CommonDialogs
import pay.select.callback.ErrorHandler
import pay.select.callback.PayMethodLoader
import pay.select.model.PayMethodItem
import pay.select.model.PaymentCreateResult
import pay.select.model.PaymentOrder
import app.payment.select.PaySelectMethodHandler
import pay.select.ui.adapter.PayItemAdapter
import pay.select.viewmodel.PaySelectViewModel
import mine.account.status.PayMethod
import com.drakeet.multitype.MultiTypeAdapter
import io.reactivex.Single

class PaySelectFragment : BaseFragment() {

    lateinit var adapter: MultiTypeAdapter

    /**
     * Renamed on the JVM so the delegated property's getter does not clash with getViewModel()
     * below.
     */
    @get:JvmName("lazyViewModel")
    private val viewModel: PaySelectViewModel by lazy {
        ViewModelProvider(activity!!).get(PaySelectViewModel::class.java)
    }

    /** The pay screen's view model, shared with the activity and the other pay fragments. */
    fun getViewModel(): PaySelectViewModel = viewModel
    /**
     * Maps view ids to views found in the current view; only non-null lookups are stored.
     */
    private var viewCache: MutableMap<Int, View?> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = activity?.intent?.extras
        if (bundle != null) {
            val payInfo = bundle.getSerializable("pay_info")
            // Anything under pay_info that is not a PaymentOrder is ignored, leaving the view
            // model untouched.
            if (payInfo != null && payInfo is PaymentOrder) {
                viewModel.orderLiveData.value = payInfo
                // The existing list is edited in place; if it is null, no method is marked and
                // methodsLiveData is later set to null.
                val payMethods = viewModel.methodsLiveData.value
                // 标记默认选中的支付方式，并启用订单支持的支付方式
                payInfo.payMethods.forEachIndexed { i, method ->
                    val selectedPayMethod = payInfo.selectedPayMethod
                    if (selectedPayMethod == null) {
                        // Selection only happens while the view model has none, so a method chosen
                        // earlier survives re-creation of this fragment.
                        if (viewModel.selectedPayMethod == null) {
                            if (i == 0) {
                                viewModel.selectedPayMethod = method
                                payMethods?.find {
                                    it.payMethod == method
                                }?.selected = true
                            }
                        }
                    } else if (viewModel.selectedPayMethod == null) {
                        // Example: with order methods [A, B] and B preselected, B is marked; if
                        // the preselected method is absent from the order's list, nothing gets
                        // selected.
                        if (method == selectedPayMethod) {
                            viewModel.selectedPayMethod = method
                            payMethods?.find {
                                it.payMethod == method
                            }?.selected = true
                        }
                    }
                    payMethods?.find { it.payMethod == method }?.enabled = true
                }
                // Example: list [A, B, C] with order methods [A, B] becomes [A, B], and C stays
                // only if it was already enabled.
                viewModel.methodsLiveData.value = payMethods?.filter { it.enabled }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.middleware_fragment_pay_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so a re-created view does not get views from the destroyed one.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status bar styling is reapplied whenever the screen returns
        // to the foreground.
        val builder = StatusBarBuilder.with(activity!!)
        builder.setStatusBarEnabled(true)
        builder.mode = 2
        val statusBarColorDrawable = ColorDrawable(
            ContextCompat.getColor(
                context!!,
                R.color.resources_color_88_00
            )
        )
        builder.statusBarColor = statusBarColorDrawable
        if (!builder.statusBarDarkColorSet) {
            builder.statusBarDarkColor = statusBarColorDrawable
        }
        builder.statusBarDarkColor = ColorDrawable(ContextCompat.getColor(context!!, R.color.resources_color_00))
        builder.statusBarDarkColorSet = true
        builder.build().apply()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findViewCached(R.id.rcv_pay_list) as RecyclerView).layoutManager = LinearLayoutManager(context)
        adapter = MultiTypeAdapter()
        adapter.register(PayMethodItem::class, PayItemAdapter())
        (findViewCached(R.id.rcv_pay_list) as RecyclerView).adapter = adapter
        (findViewCached(R.id.iv_close) as ImageView).setOnClickListener {
            // With this fragment on top, PayActivity treats back as a cancel and returns 1005.
            activity?.onBackPressed()
        }
        (findViewCached(R.id.rtv_confirm) as RoundTextView).setOnClickListener {
            val stickyEventBus = StickyEventBus.getInstance()
            // 确认后由订阅方创建支付单，期间显示加载弹窗
            val payMethodLoader = object : PayMethodLoader {
                    override fun loadPayMethods(
                        action: (paymentId: Int, payMethod: PayMethod) -> Single<PaymentCreateResult>,
                        errorHandler: ErrorHandler
                    ) {
                        // Wraps the subscriber's action and error handler in
                        // PaySelectMethodHandler with this fragment and shows the result as a
                        // loading dialog.
                        val dialog = CommonDialogs.showLoadingDialogWithTips(
                            context!!, action = PaySelectMethodHandler(
                                this@PaySelectFragment,
                                action,
                                errorHandler
                            )
                        )
                        dialog.show()
                    }
                }
            // Without a subscriber the loader is dropped and the click has no visible effect.
            if (stickyEventBus.getBus().hasObservers()) {
                stickyEventBus.getBus().onNext(payMethodLoader)
            }
        }
        viewModel.orderLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                (findViewCached(R.id.tv_pay_amount) as TextView).text =
                    "${it.currency} ${NumberFormatter.formatString(it.amount, 2, it.amount)}"
            }
        }

        viewModel.methodsLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter.items = it
                // The whole list is redrawn on each update, because the items are replaced rather
                // than diffed.
                adapter.notifyDataSetChanged()
            }
        }
    }
    /**
     * Returns null before the view exists or when the id is not found; such misses are not cached,
     * so a later call looks again.
     */
    private fun findViewCached(id: Int): View? {
        if (viewCache[id] == null) {
            val view = view
            if (view != null) {
                val foundView = view.findViewById<View>(id)
                if (foundView != null) {
                    viewCache[id] = foundView
                    return foundView
                }
            }
        }
        return viewCache[id]
    }
}
