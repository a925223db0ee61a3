/*
 * Binds a business-type card row whose one container forwards taps to the card's clickAction,
 * passing the row's context. Nothing else in the row depends on the item.
 */
package mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.menu.BusinessTypeCard
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import cn.belnorex.ui.core.roundview.RoundConstraintLayout
import com.drakeet.multitype.ItemViewBinder

class LinkCompanyRecordAdapter: ItemViewBinder<BusinessTypeCard, LinkCompanyRecordAdapter.LinkCompanyRecordViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        LinkCompanyRecordViewHolder(inflater.inflate(LayoutIds.mine_layout_link_company_record_item, parent, false))

    override fun onBindViewHolder(holder: LinkCompanyRecordViewHolder, item: BusinessTypeCard) {
        // The listener is replaced on every bind, so a recycled holder runs the action of the card
        // it currently shows, not the first card it held.
        holder.bindContainer.setOnClickListener {
            item.clickAction(holder.itemView.context)
        }
    }

    inner class LinkCompanyRecordViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var bindContainer: RoundConstraintLayout = itemView.findViewById(ViewIds.rcl_bind_immediately)
    }
}
