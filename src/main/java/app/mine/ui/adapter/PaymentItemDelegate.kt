/*
 * Shows one PaymentSummary as a row in a multitype RecyclerView list. The row holds the pay
 * amount, an HKD equivalent worked out from the exchange rate, the current-rate line and an
 * optional 'about' link. onCreateViewHolder inflates the row layout and wraps it in
 * PaymentItemHolder, which looks up each child view once. onBindViewHolder then fills those views
 * from the item on every bind, setting visibility in both branches because holders are recycled.
 * The 'about' link calls the companion's openAboutPage, which builds a URL from the shared
 * H5PathRepository and ServerUrlConfig instances and hands it to TaskRouter.
 */
package app.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.session.H5PathRepository
import app.account.session.ServerUrlConfig
import app.consultant.detail.PaymentSummary
import app.hex.NumberFormatter
import com.drakeet.multitype.ItemViewBinder
import app.logging.Log2
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import app.route.hooks.TaskRouter
import app.util.DateFormatter.composeUrlWithQuery
import java.math.BigDecimal
import java.math.RoundingMode

class PaymentItemDelegate : ItemViewBinder<PaymentSummary, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        val view = inflater.inflate(LayoutIds.mine_layout_policy_payment_item, parent, false)
        return PaymentItemHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: PaymentSummary) {
        // The cast throws ClassCastException if this delegate is handed another holder type.
        val holder = viewHolder as PaymentItemHolder

        // Compose the pay amount text
        holder.payAmountText.text = StringBuilder().apply {
            // An empty amount shows only the placeholder, with no currency prefix.
            if (item.payAmount.isEmpty()) {
                append(holder.itemView.context.getString(ResourceIds.resources_text_field_default))
            } else {
                if (item.currency.isNotEmpty()) {
                    append(item.currency)
                    append(" ")
                }
                // An amount that already contains a comma is treated as formatted and shown as is,
                // so "USD" with "1,000.00" gives "USD 1,000.00". Other amounts go through
                // NumberFormatter with 2 decimals and the placeholder as fallback.
                if (item.payAmount.contains(",")) {
                    append(item.payAmount)
                } else {
                    append(NumberFormatter.formatString(item.payAmount, 2, holder.itemView.context.getString(ResourceIds.resources_text_field_default)))
                }
            }
        }

        // Hide the exchange rate section if currency is HKD
        if (item.currency == "HKD") {
            // Both branches set visibility so that a recycled holder does not keep GONE from an
            // earlier HKD item.
            holder.exchangeRateLayout.visibility = View.GONE
        } else {
            holder.exchangeRateLayout.visibility = View.VISIBLE
        }

        Log2.verbose("the current currency value from consultant service is ${item.currency}")

        // Compute the equivalent HKD amount
        holder.equivalentText.text = if (item.exchangeRate.isNotEmpty()) {
            // Grouping commas are removed first; a non-numeric amount makes BigDecimal throw, so the
            // equivalent falls back to zero rather than the placeholder. Example: "100.5" × "7.8"
            // = 783.90.
            val payAmount = try {
                BigDecimal(item.payAmount.replace(",", "")).multiply(BigDecimal(item.exchangeRate))
            } catch (ex: Exception) {
                BigDecimal.ZERO
            }
            // CEILING rounds toward positive infinity before the 2-decimal formatting, so 783.901
            // becomes 783.91 and not 783.90.
            holder.itemView.context.getString(
                ResourceIds.resources_text_equivalent_hkd,
                NumberFormatter.formatDouble(
                    payAmount.setScale(2, RoundingMode.CEILING).toDouble(),
                    2, holder.itemView.context.getString(ResourceIds.resources_text_field_default)
                )
            )
        } else {
            // With no exchange rate, the placeholder is put into the same equivalent template, so
            // the label text stays in place.
            holder.itemView.context.getString(
                ResourceIds.resources_text_equivalent_hkd,
                holder.itemView.context.getString(ResourceIds.resources_text_field_default)
            )
        }

        // Show the current currency and exchange rate
        holder.exchangeRateText.text = holder.itemView.context.getString(
            ResourceIds.resources_text_current_exchange_rate,
            item.currency,
            NumberFormatter.formatString(
                item.exchangeRate, 5,
                holder.itemView.context.getString(ResourceIds.resources_text_field_default)
            )
        )

        // Show the 'about' section only for business type 1
        if (item.businessType == 1) {
            // The listener is only set on the visible branch; in the other branch the layout is
            // GONE, so any listener left from an earlier bind cannot be tapped.
            holder.aboutLayout.visibility = View.VISIBLE
            holder.aboutLayout.setOnClickListener { openAboutPage(it) }
        } else {
            holder.aboutLayout.visibility = View.GONE
        }
    }

    // ViewHolder cache the views
    inner class PaymentItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The declared non-null types make Kotlin throw NullPointerException here if the layout
         * lacks one of these ids.
         */
        val payAmountText: TextView = view.findViewById(ViewIds.tv_currency_pay_amount)
        val exchangeRateLayout: LinearLayout = view.findViewById(ViewIds.ll_equivalence_current_exchange_rate)
        val equivalentText: TextView = view.findViewById(ViewIds.tv_equivalence)
        val exchangeRateText: TextView = view.findViewById(ViewIds.tv_current_exchange_rate)
        val aboutLayout: LinearLayout = view.findViewById(ViewIds.ll_about_simple_rework)
    }

    /**
     * openAboutPage needs only the clicked view, so it lives in the companion and holds no holder
     * or item state.
     */
    companion object {
        // Open the 'about' page
        fun openAboutPage(view: View) {
            val context = view.context
            val h5PathRepo = H5PathRepository.instance
            val commonUrl = ServerUrlConfig.getInstance().getCommonUrl()
            // The path is looked up by the "aboutSC" key and joined to the common base URL
            // together with the query map built by buildQueryMap(null).
            val targetUrl = h5PathRepo.resolvePath("aboutSC")
            val aboutUrl = composeUrlWithQuery(commonUrl, targetUrl, h5PathRepo.buildQueryMap(null))
            // Navigation uses the clicked view's context, so it runs from whatever screen hosts
            // the list.
            TaskRouter.navigateWithContext(context, aboutUrl)
        }
    }
}
