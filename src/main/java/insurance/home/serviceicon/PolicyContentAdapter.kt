/*
 * Binds a PolicyListModel into a row that holds its own vertical list of policies. Each bind
 * builds a fresh PolicyItemAdapter with at most the first three policies. It gives the inner
 * RecyclerView a reversed vertical layout manager and a single PolicySpacingDecoration, then
 * attaches the adapter.
 */
package insurance.home.serviceicon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.insurance.app.module.middleware.R
import insurance.home.model.PolicyListModel
import com.drakeet.multitype.ItemViewBinder

class PolicyContentAdapter : ItemViewBinder<PolicyListModel, PolicyContentAdapter.PolicyContentViewHolder>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PolicyContentViewHolder {
        val view = layoutInflater.inflate(R.layout.middleware_layout_policy_content, parent, false)
        return PolicyContentViewHolder(view)
    }

    override fun onBindViewHolder(policyHolder: PolicyContentViewHolder, listModel: PolicyListModel) {
        val policyItemAdapter = PolicyItemAdapter()
        // Only three policies are kept: with five, subList(0, 3) passes positions 0 to 2, and
        // PolicySpacingDecoration sees an item count of 3.
        if (listModel.policyItemModels.size > 3) {
            policyItemAdapter.setItems(listModel.policyItemModels.subList(0, 3))
        } else {
            policyItemAdapter.setItems(listModel.policyItemModels)
        }
        val llm = LinearLayoutManager(policyHolder.itemView.context)
        llm.orientation = LinearLayoutManager.VERTICAL
        // With reverseLayout, position 0 is laid out at the bottom and later positions are placed
        // above it.
        llm.reverseLayout = true
        policyHolder.contentList.layoutManager = llm
        // Holders are reused across binds, so the decoration is added only when none is present;
        // adding it on every bind would pile up the offsets.
        if (policyHolder.contentList.itemDecorationCount == 0) {
            policyHolder.contentList.addItemDecoration(PolicySpacingDecoration())
        }
        policyHolder.contentList.adapter = policyItemAdapter
    }

    inner class PolicyContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentList = itemView.findViewById<RecyclerView>(R.id.rv_policy_content)
    }
}
