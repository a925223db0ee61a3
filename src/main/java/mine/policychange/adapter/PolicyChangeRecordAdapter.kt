/*
 * Binds policy change records into list rows for a multitype RecyclerView adapter.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up every view once. onBindViewHolder
 * then fills those views from a PolicyChangeRecord. Empty text fields fall back to a default
 * placeholder string. The change category decides whether the completion date block shows, and the
 * change status decides the badge's colour and label.
 */
package mine.policychange.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.support.buildInsuredName
import app.mine.payment.model.FollowStatusFilter
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.mine.R
import com.drakeet.multitype.ItemViewBinder
import policy.changerecord.PolicyChangeRecord

/**
 * 保单变更适配器
 */
class PolicyChangeRecordAdapter : ItemViewBinder<PolicyChangeRecord, PolicyChangeRecordAdapter.ViewHolder>() {

    /**
     * Inflated with attachToRoot false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.mine_layout_policy_change_record_item, parent, false)
        return ViewHolder(root)
    }

    /**
     * Rows are recycled, so every view, including the visibility of the badge and the completion
     * block, is written on each bind; no value is carried over from the previous record.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: PolicyChangeRecord) {
        val context = holder.itemView.context
        // Only an empty string gets the placeholder. A number made only of spaces passes the check
        // and is shown trimmed to nothing.
        holder.policyNumberView.text = if (item.policyNumber.isNotEmpty()) {
            context.getString(R.string.resources_text_policy_number_colon, item.policyNumber.trim())
        } else {
            context.getString(R.string.resources_text_policy_number_colon, context.getString(R.string.resources_text_field_default))
        }
        // First status whose code matches the record's type id
        val branchCode = FollowStatusFilter.values().firstOrNull {
            // A non-numeric or empty category becomes -1, so it matches only a filter whose code
            // is -1. For example, category "x" finds no match, branchCode is null, and the
            // completion block is hidden.
            it.code == (item.changeCategory.toIntOrNull() ?: -1)
        }
        // The completion date block is shown only for the Complete filter; every other match, and
        // no match, hides it.
        if (branchCode == FollowStatusFilter.Complete) {
            holder.completionDateLayout.visibility = View.VISIBLE
        } else {
            holder.completionDateLayout.visibility = View.GONE
        }
        // Status strings "1" to "5" each pick one badge colour and label. Any other value,
        // including empty or null, hides the badge.
        when (item.changeStatus) {
            "1" -> {
                holder.changeStatusView.delegate.backgroundColor = ContextCompat.getColor(context, R.color.resources_color_052f6d)
                // Each branch sets backgroundColor and then calls updateBackground so the badge
                // picks up the new colour.
                holder.changeStatusView.delegate.updateBackground()
                holder.changeStatusView.text = context.getString(R.string.resources_text_approved_status)
                // Reset to VISIBLE because a recycled row may have hidden the badge through the
                // else branch.
                holder.changeStatusView.visibility = View.VISIBLE
            }
            "2" -> {
                holder.changeStatusView.delegate.backgroundColor = ContextCompat.getColor(context, R.color.resources_color_cc)
                holder.changeStatusView.delegate.updateBackground()
                holder.changeStatusView.text = context.getString(R.string.resources_text_cancel_application)
                holder.changeStatusView.visibility = View.VISIBLE
            }
            "3" -> {
                holder.changeStatusView.delegate.backgroundColor = ContextCompat.getColor(context, R.color.resources_color_f5a623)
                holder.changeStatusView.delegate.updateBackground()
                holder.changeStatusView.text = context.getString(R.string.resources_text_failed_to_process)
                holder.changeStatusView.visibility = View.VISIBLE
            }
            "4" -> {
                holder.changeStatusView.delegate.backgroundColor = ContextCompat.getColor(context, R.color.resources_color_f7605c)
                holder.changeStatusView.delegate.updateBackground()
                holder.changeStatusView.text = context.getString(R.string.resources_text_application_rejected)
                holder.changeStatusView.visibility = View.VISIBLE
            }
            "5" -> {
                holder.changeStatusView.delegate.backgroundColor = ContextCompat.getColor(context, R.color.resources_color_0394bb)
                holder.changeStatusView.delegate.updateBackground()
                holder.changeStatusView.text = context.getString(R.string.resources_text_postponed)
                holder.changeStatusView.visibility = View.VISIBLE
            }
            else -> {
                // Hidden here so the badge does not keep a previous row's colour and label.
                holder.changeStatusView.visibility = View.GONE
            }
        }
        // Builds the insured display text from both the Chinese and English names.
        val insuredName = buildInsuredName(context, item.insuredChineseName, item.insuredEnglishName)
        holder.productNameView.text = if (item.policyName.isNotEmpty()) {
            item.policyName.trim()
        } else {
            context.getString(R.string.resources_text_field_default)
        }
        holder.insuredView.text = insuredName
        holder.policyChangeView.text = if (item.description.isNotEmpty()) {
            item.description.trim()
        } else {
            context.getString(R.string.resources_text_field_default)
        }
        // Dates are shown as the stored text, trimmed, with no parsing or reformatting.
        holder.submissionDateView.text = if (item.submitDate.isNotEmpty()) {
            item.submitDate.trim()
        } else {
            context.getString(R.string.resources_text_field_default)
        }
        // Filled on every bind, whether or not the completion block is visible.
        holder.completionDateView.text = if (item.completeDate.isNotEmpty()) {
            item.completeDate.trim()
        } else {
            context.getString(R.string.resources_text_field_default)
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter instance.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val policyNumberView: TextView = itemView.findViewById(R.id.tv_policy_number)
        val changeStatusView: RoundTextView = itemView.findViewById(R.id.rtv_mine_change_status)
        val productNameView: TextView = itemView.findViewById(R.id.tv_product_name_value)
        val insuredView: TextView = itemView.findViewById(R.id.tv_mine_insured_value)
        val policyChangeView: TextView = itemView.findViewById(R.id.tv_mine_policy_change_value)
        val submissionDateView: TextView = itemView.findViewById(R.id.tv_mine_date_of_submission_value)
        /**
         * The whole container is shown or hidden by the category check in onBindViewHolder.
         */
        val completionDateLayout: ConstraintLayout = itemView.findViewById(R.id.cl_mine_date_of_completion)
        val completionDateView: TextView = itemView.findViewById(R.id.tv_mine_date_of_completion_value)
    }
}
