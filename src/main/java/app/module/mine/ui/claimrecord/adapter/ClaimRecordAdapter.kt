/*
 * Shows claim records in a multitype list. onCreateViewHolder inflates the row and wraps it in a
 * ViewHolder, which finds its nine TextViews once. onBindViewHolder then copies the item's nine
 * texts onto them whenever the row shows an item.
 */
package app.module.mine.ui.claimrecord.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.soltalio.yflink.R
import k.r.b.e.e.e0.claimrecord.ClaimRecordItemModel

/**
 * One claims-record row: status, policy number, insured, claim type and benefit, claim number and
 * the submit, incident and approval dates.
 */
class ClaimRecordAdapter : ItemViewBinder<ClaimRecordItemModel, ClaimRecordAdapter.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView adds the row to the list itself; parent is passed
     * only so the row's layout parameters are resolved.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.mine_layout_claim_record_item, parent, false))

    /**
     * All nine views are written on every bind, so a recycled row keeps no text from the item it
     * showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ClaimRecordItemModel) {
        holder.status.text = item.claimStatus
        holder.policyNumber.text = item.policyNumber
        holder.insuredName.text = item.insuredName
        holder.claimType.text = item.claimType
        holder.benefitName.text = item.benefitName
        holder.claimNumber.text = item.claimNumber
        holder.submitDate.text = item.submitDate
        holder.incidentDate.text = item.incidentDate
        holder.approvedDate.text = item.claimApprovedDate
    }

    /**
     * Each lookup is assigned to a non-null TextView and so is null-checked: a row layout lacking
     * one of these ids fails when the holder is built, not when it is bound.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val status: TextView = itemView.findViewById(R.id.tv_claim_record_status)
        val policyNumber: TextView = itemView.findViewById(R.id.tv_claim_record_policy_number)
        val insuredName: TextView = itemView.findViewById(R.id.tv_claim_record_insured_name)
        val claimType: TextView = itemView.findViewById(R.id.tv_claim_record_claim_type)
        val benefitName: TextView = itemView.findViewById(R.id.tv_claim_record_benefit_name)
        val claimNumber: TextView = itemView.findViewById(R.id.tv_claim_record_claim_number)
        val submitDate: TextView = itemView.findViewById(R.id.tv_claim_record_submit_date)
        val incidentDate: TextView = itemView.findViewById(R.id.tv_claim_record_incident_date)
        val approvedDate: TextView = itemView.findViewById(R.id.tv_claim_record_approved_date)
    }
}
