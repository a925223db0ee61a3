/*
 * Renders the contribution-type picker row and opens a choice popup when it is tapped. The two
 * constructor callbacks carry results out: onChooseSuccessAction runs when the group already names
 * a type, and onContributionTypeChooseAction receives the user's popup pick.
 */
package k.r.b.e.e.mpf.position.detail.contribution

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.divider.ChooseItem
import app.divider.ChoosePopupWindow
import app.client.base.module.mine.R
import app.contribution.model.ContributionTypeGroup
import com.drakeet.multitype.ItemViewBinder

class ContributionTypeSelectAdapter(
    private val onChooseSuccessAction: () -> Unit,
    private val onContributionTypeChooseAction: (ChooseItem<String>) -> Unit
) :
    ItemViewBinder<ContributionTypeGroup, ContributionTypeSelectAdapter.ContributionTypeSelectViewHolder>() {
    /**
     * This is a lateinit property set only by showContributionTypePopup, so reading it before the
     * first tap throws.
     */
    lateinit var contributionTypePopupWindow: ChoosePopupWindow<String>
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ContributionTypeSelectViewHolder {
        val root = inflater.inflate(
            R.layout.mine_layout_contribution_type_select_item,
            parent,
            false
        )
        return ContributionTypeSelectViewHolder(root)
    }

    override fun onBindViewHolder(holder: ContributionTypeSelectViewHolder, item: ContributionTypeGroup) {
        val context = holder.itemView.context
        // The default, the first type's text, is set only while the label is empty, so it never
        // overwrites text that a recycled holder already shows. An empty contributionTypeList
        // leaves the label blank.
        if (holder.typeTextView.text.isEmpty()) {
            item.contributionTypeList.firstOrNull()?.let {
                holder.typeTextView.text = context.getString(it.textRes)
            }
        }
        // A non-empty name from the group overrides the default and fires the success callback on
        // every such bind.
        if (item.contributionTypeName.isNotEmpty()) {
            holder.typeTextView.text = item.contributionTypeName
            onChooseSuccessAction()
        }
        holder.typeTextView.setOnClickListener {
            showContributionTypePopup(context, item, it)
        }

    }

    /**
     * 展示供款类型的弹框
     */
    private fun showContributionTypePopup(
        context: Context,
        item: ContributionTypeGroup,
        view: View
    ) {
        // Popup entries use typeId as the value and the resolved string as the text, in list
        // order. The chosen entry is what onContributionTypeChooseAction receives.
        val data = ArrayList<ChooseItem<String>>()
        item.contributionTypeList.forEach {
            data.add(ChooseItem(it.typeId, context.getString(it.textRes)))
        }
        // A new window is built on each tap and replaces the previous reference.
        contributionTypePopupWindow = ChoosePopupWindow(view.context, view, data).apply {
            listener = object : ChoosePopupWindow.OnItemSelectedListener<String> {
                override fun onItemSelected(chooseItemData: ChooseItem<String>) {
                    onContributionTypeChooseAction(chooseItemData)
                }
            }
        }
        contributionTypePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }

    inner class ContributionTypeSelectViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val typeTextView: TextView = itemView.findViewById(R.id.tv_contribution_type)
    }
}
