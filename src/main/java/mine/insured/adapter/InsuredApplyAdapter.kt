/*
 * Binds insured-application items to card rows in a MultiType list. The parsed application status
 * picks the badge colour and label. Empty text fields fall back to a placeholder string, and the
 * submit-time row appears only for pre-client items. Tapping a card builds an application-detail
 * web URL from the common server URL and a resolved path. The URL is keyed by policyappid when
 * that is present and by the application number otherwise, and it is opened in a web view.
 */
package mine.insured.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.route.hooks.TaskRouter
import app.account.session.H5PathRepository
import app.account.session.ServerUrlConfig
import app.account.support.buildInsuredName
import app.hex.NumberFormatter
import app.mine.R
import k.r.b.e.e.e0.insured.InsuredApplyItemModel
import app.mine.payment.model.ApplyStatusFilter
import cn.belnorex.ui.core.roundview.RoundConstraintLayout
import cn.belnorex.ui.core.roundview.RoundTextView
import app.util.DateFormatter.composeUrlWithQuery
import app.util.AppUtils
import com.drakeet.multitype.ItemViewBinder

/**
 * MultiType builds holders through onCreateViewHolder and calls onBindViewHolder again each time a
 * row is reused for another item.
 */
class InsuredApplyAdapter : ItemViewBinder<InsuredApplyItemModel, InsuredApplyAdapter.ViewHolder>() {

    /**
     * Every child view is looked up once, when the holder is built, so binding only assigns
     * values; an id missing from the layout throws at that point.
     */
    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val applyItemLayout: RoundConstraintLayout = itemView.findViewById(R.id.rcl_insured_apply_item)
        val submitTimeLayout: ConstraintLayout = itemView.findViewById(R.id.cl_submit_time)
        val titleView: TextView = itemView.findViewById(R.id.tv_mine_apply_title)
        val statusView: RoundTextView = itemView.findViewById(R.id.rtv_mine_apply_status)
        val policyNumberView: TextView = itemView.findViewById(R.id.tv_policy_number_value)
        val insuredNameTitle: TextView = itemView.findViewById(R.id.tv_mine_insured)
        val insuredValueView: TextView = itemView.findViewById(R.id.tv_mine_insured_value)
        val submitTimeView: TextView = itemView.findViewById(R.id.tv_submit_time_value)
        val protectionAmountView: TextView = itemView.findViewById(R.id.tv_mine_protection_amount_value)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.mine_layout_insured_apply_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Each bind resets the badge, the row visibility, every visible text and the click listener,
     * so a recycled row keeps no visible state from its previous item.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: InsuredApplyItemModel) {
        // First status whose code matches the parsed type id, or null when none does
        val status = ApplyStatusFilter.values().firstOrNull { it.code == AppUtils.parseInt(item.applyStatus, -1) }
        // For example, applyStatus text that does not parse gives -1, matches no status unless one
        // has that code, and falls to the else branch with the default label.
        when (status) {
            ApplyStatusFilter.HasSubmit -> {
                holder.statusView.delegate.backgroundColor = ContextCompat.getColor(holder.itemView.context, R.color.resources_color_00b9f2)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(R.string.resources_text_has_submit)
            }
            ApplyStatusFilter.ReviewCompleted -> {
                holder.statusView.delegate.backgroundColor = ContextCompat.getColor(holder.itemView.context, R.color.resources_color_052f6d)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(R.string.resources_text_review_completed)
            }
            ApplyStatusFilter.Canceled -> {
                holder.statusView.delegate.backgroundColor = ContextCompat.getColor(holder.itemView.context, R.color.resources_color_f7605c)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(R.string.resources_text_apply_canceled)
            }
            else -> {
                holder.statusView.delegate.backgroundColor = ContextCompat.getColor(holder.itemView.context, R.color.resources_color_00_00)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(R.string.resources_text_field_default)
            }
        }
        // For non-pre-client items the row is GONE and submitTimeView is left as it was, since it
        // is hidden.
        if (item.isPreClient) {
            holder.submitTimeLayout.visibility = View.VISIBLE
            // Emptiness is checked before trimming, so whitespace-only text ends up as an empty
            // string rather than the placeholder; applyName and applyNumber behave the same way.
            val submitTime = if (item.submitTime.isNotEmpty()) {
                item.submitTime.trim()
            } else {
                holder.itemView.context.getString(R.string.resources_text_field_default)
            }
            holder.submitTimeView.text = submitTime
        } else {
            holder.submitTimeLayout.visibility = View.GONE
        }
        val insuredName = buildInsuredName(holder.itemView.context, item.insuredChineseName, item.insuredEnglishName)
        // Example: currency USD with a non-empty amount gives USD, a space, then NumberFormatter's
        // output for the amount with 2 as its second argument. An empty currency drops the prefix
        // and its space. An empty amount shows only the placeholder, whatever the currency.
        val protectionAmount = buildString {
            if (item.protectionAmount.isEmpty()) {
                append(holder.itemView.context.getString(R.string.resources_text_field_default))
            } else {
                if (item.currency.isNotEmpty()) {
                    append(item.currency)
                    append(" ")
                }
                append(NumberFormatter.formatString(item.protectionAmount, 2, item.protectionAmount))
            }
        }.trim()
        val applyName = if (item.applyName.isNotEmpty()) {
            item.applyName.trim()
        } else {
            holder.itemView.context.getString(R.string.resources_text_field_default)
        }
        val applyNumber = if (item.applyNumber.isNotEmpty()) {
            item.applyNumber.trim()
        } else {
            holder.itemView.context.getString(R.string.resources_text_field_default)
        }
        holder.titleView.text = applyName
        holder.policyNumberView.text = applyNumber
        holder.insuredValueView.text = insuredName
        holder.protectionAmountView.text = protectionAmount
        // The listener captures this bind's item and replaces any earlier one, so a tap opens the
        // item the row currently shows.
        holder.applyItemLayout.setOnClickListener {
            openApplyDetail(item, it)
        }
    }

    companion object {
        /**
         * Both branches share the common base URL and the applicationDetail path; they differ only
         * in the single query entry passed to buildQueryMap.
         */
        private fun openApplyDetail(item: InsuredApplyItemModel, view: View) {
            // A null or empty policyappid falls back to the policyno key, which carries
            // applyNumber untrimmed.
            if (item.policyappid.isNullOrEmpty()) {
                val repository = H5PathRepository.instance
                val url = composeUrlWithQuery(
                    ServerUrlConfig.getInstance().getCommonUrl(),
                    repository.resolvePath("applicationDetail"),
                    repository.buildQueryMap(mapOf("policyno" to item.applyNumber))
                )
                TaskRouter.navigateToWebViewWithContext(view.context, url)
            } else {
                val repository = H5PathRepository.instance
                val url = composeUrlWithQuery(
                    ServerUrlConfig.getInstance().getCommonUrl(),
                    repository.resolvePath("applicationDetail"),
                    repository.buildQueryMap(mapOf("policyappid" to item.policyappid))
                )
                TaskRouter.navigateToWebViewWithContext(view.context, url)
            }
        }
    }
}
