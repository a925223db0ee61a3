/*
 * Binds PolicyInfo items into policy cards for a multitype list. onCreateViewHolder inflates the
 * item layout, and PolicyViewHolder looks up every child view once. onBindViewHolder turns the
 * numeric status into a colored label and fills each text field, using the default placeholder for
 * empty values. A card click builds a detail page URL from the server base URL, a named H5 path
 * and the policy number, then hands it to the router.
 */
package app.mine.policy.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.route.hooks.TaskRouter
import app.account.session.H5PathRepository
import app.account.session.ServerUrlConfig
import app.account.support.buildInsuredName
import app.util.DateFormatter.composeUrlWithQuery
import app.util.AppUtils
import app.mine.payment.ColorIds
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import app.policy.model.PolicyInfo
import app.mine.payment.model.EffectiveStatusFilter
import cn.belnorex.ui.core.roundview.RoundConstraintLayout
import cn.belnorex.ui.core.roundview.RoundTextView
import com.drakeet.multitype.ItemViewBinder

open class PolicyListAdapter : ItemViewBinder<PolicyInfo, PolicyListAdapter.PolicyViewHolder>() {

    override fun onBindViewHolder(holder: PolicyViewHolder, item: PolicyInfo) {
        // A status that does not parse becomes -1. Unless some filter has that code, the result is
        // null and falls to the else branch.
        val status = EffectiveStatusFilter.values().firstOrNull {
            it.code == AppUtils.parseInt(item.policyStatus, -1)
        }
        when (status) {
            EffectiveStatusFilter.Effective -> {
                // Every branch sets the color, redraws the background and sets the text, so a
                // reused holder never keeps the previous item's status.
                holder.statusView.delegate.backgroundColor =
                    ContextCompat.getColor(holder.itemView.context, ColorIds.resources_color_00bd9a)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(ResourceIds.resources_text_effective)
            }

            EffectiveStatusFilter.Invalid -> {
                holder.statusView.delegate.backgroundColor =
                    ContextCompat.getColor(holder.itemView.context, ColorIds.resources_color_cc)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(ResourceIds.resources_text_invalid)
            }

            else -> {
                // This covers a null match and any filter value other than Effective or Invalid.
                holder.statusView.delegate.backgroundColor =
                    ContextCompat.getColor(holder.itemView.context, ColorIds.resources_color_00_00)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(ResourceIds.resources_text_field_default)
            }
        }

        val insuredName = buildInsuredName(holder.itemView.context, item.insuredChineseName, item.insuredEnglishName)
        // Amount prefixed by its currency when one is given
        val protectionAmount = buildString {
            if (item.protectionAmount.isEmpty()) {
                append(holder.itemView.context.getString(ResourceIds.resources_text_field_default))
            } else {
                // For example, currency "USD" with amount "1000" gives "USD 1000", and an empty
                // currency gives just "1000". The trim afterwards removes whitespace around the
                // result.
                if (item.currency.isNotEmpty()) {
                    append(item.currency)
                    append(" ")
                }
                append(item.protectionAmount)
            }
        }.trim()

        // Emptiness is checked before trimming, so a whitespace-only value shows as blank text
        // instead of the placeholder.
        holder.titleView.text = if (item.policyName.isNotEmpty()) item.policyName.trim()
        else holder.itemView.context.getString(ResourceIds.resources_text_field_default)
        holder.policyNumberView.text = if (item.policyNumber.isNotEmpty()) item.policyNumber.trim()
        else holder.itemView.context.getString(ResourceIds.resources_text_field_default)
        holder.insuredValueView.text = insuredName
        holder.protectionAmountView.text = protectionAmount
        holder.effectiveDateView.text = if (item.policyEffectiveDate.isNotEmpty()) item.policyEffectiveDate.trim()
        else holder.itemView.context.getString(ResourceIds.resources_text_field_default)
        holder.dueDateView.text = if (item.policyDueDate.isNotEmpty()) item.policyDueDate.trim()
        else holder.itemView.context.getString(ResourceIds.resources_text_field_default)
        // The listener is replaced on each bind so it captures the item currently shown by this
        // holder.
        holder.cardLayout.setOnClickListener { v ->
            openPolicyDetail(item, v)
        }
    }

    /**
     * The policy number is sent as the "id" query value. The base URL, the path resolved for
     * "policyDetail" and the query map are combined by composeUrlWithQuery before routing with the
     * clicked view's context.
     */
    private fun openPolicyDetail(item: PolicyInfo, view: View) {
        val context = view.context
        val policyId = item.policyNumber
        val baseUrl = ServerUrlConfig.getInstance().getCommonUrl()
        val path = H5PathRepository.instance.resolvePath("policyDetail")
        val queryParams = H5PathRepository.instance.buildQueryMap(mapOf("id" to policyId))
        val targetUrl = composeUrlWithQuery(baseUrl, path, queryParams)
        TaskRouter.navigateWithContext(context, targetUrl)
    }

    /**
     * Passing the parent with attachToRoot false gives the item its layout params while leaving it
     * to the RecyclerView to attach.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PolicyViewHolder {
        return PolicyViewHolder(
            inflater.inflate(
                LayoutIds.mine_layout_policy_item,
                parent,
                false
            )
        )
    }

    /**
     * Each view is found once when the holder is created, so binds only set values.
     */
    inner class PolicyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardLayout = itemView.findViewById<RoundConstraintLayout>(ViewIds.rcl_my_policy_item)
        val titleView = itemView.findViewById<TextView>(ViewIds.tv_mine_policy_title)
        val statusView = itemView.findViewById<RoundTextView>(ViewIds.rtv_mine_policy_status)
        val policyNumberView = itemView.findViewById<TextView>(ViewIds.tv_policy_number_value)
        val insuredValueView = itemView.findViewById<TextView>(ViewIds.tv_mine_insured_value)
        val protectionAmountView = itemView.findViewById<TextView>(ViewIds.tv_mine_protection_amount_value)
        val effectiveDateView = itemView.findViewById<TextView>(ViewIds.tv_mine_policy_effective_date_value)
        val dueDateView = itemView.findViewById<TextView>(ViewIds.tv_mine_policy_due_date_value)
    }
}
