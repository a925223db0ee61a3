/*
 * Binds ConsultantPolicy items to list rows that show the product name and the policy number. The
 * holder looks up both TextViews once, when it is created, so each bind only sets their text.
 */
package mine.consultant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consultant.model.ConsultantPolicy
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import com.drakeet.multitype.ItemViewBinder

class PolicyItemBinder : ItemViewBinder<ConsultantPolicy, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return PolicyViewHolder(inflater.inflate(LayoutIds.mine_layout_consultant_policy_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ConsultantPolicy) {
        // The cast assumes the holder came from onCreateViewHolder. Any other holder type throws
        // ClassCastException.
        val vh = holder as PolicyViewHolder
        // Both texts are set on every bind, so a recycled row never keeps an earlier policy's
        // values.
        vh.titleView.text = item.productName
        vh.policyIdView.text = item.policyNumber
    }

    inner class PolicyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = view.findViewById<TextView>(ViewIds.tv_mine_policy_title)
        val policyIdView = view.findViewById<TextView>(ViewIds.tv_policy_id_value)
    }
}
