/*
 * Shows each policy's product name and a masked insured name in the stacked policy list. setItems
 * copies the given list into the lateinit policyItems. It has to run before the RecyclerView asks
 * for the item count, which PolicyContentAdapter does by calling it before attaching the adapter.
 */
package insurance.home.serviceicon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.insurance.app.module.middleware.R
import insurance.home.model.PolicyItemModel
import kotlin.math.min

class PolicyItemAdapter : RecyclerView.Adapter<PolicyItemAdapter.PolicyItemViewHolder>() {

    lateinit var policyItems: List<PolicyItemModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.middleware_layout_policy_item, parent, false)
        return PolicyItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return policyItems.size
    }

    override fun onBindViewHolder(holder: PolicyItemViewHolder, position: Int) {
        holder.apply {
            productNameView.text = policyItems[position].productName
            // 被保人姓名只保留首字，其后最多 5 个字用 * 代替
            insuredNameView.text = policyItems[position].insuredName.run {
                // Names shorter than two characters are returned as they are. Otherwise "ABCDEFGH"
                // (length 8) becomes "A", then min(8, 6) - 1 = 5 stars, then substring(6) = "GH",
                // giving "A*****GH". "ABC" gives "A**" because substring(3) is empty.
                if (length < 2) {
                    return@run this
                }
                get(0) + "*".repeat(min(length, 6) - 1) + substring(length.coerceAtMost(6))
            }
        }
    }

    fun setItems(data: List<PolicyItemModel>) {
        this.policyItems = data.toList()
    }

    inner class PolicyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productNameView = itemView.findViewById<TextView>(R.id.tv_product_name)
        val insuredNameView = itemView.findViewById<TextView>(R.id.tv_insured_name)
    }

}
