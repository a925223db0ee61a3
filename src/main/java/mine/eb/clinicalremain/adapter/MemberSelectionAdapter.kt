/*
 * Lists members by name as tappable rows. Tapping a row routes to
 * "/mine/EbClinicalRemainBalanceActivity" and passes that member's client id and name as string
 * extras "eb_client_id" and "eb_client_name". The binder keeps no state of its own. Everything the
 * next screen receives comes from the MemberItem bound to the tapped row.
 */
package mine.eb.clinicalremain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.route.hooks.routeTo
import app.client.module.feature.mine.R
import app.policy.clinical.MemberItem
import cn.belnorex.ui.core.roundview.RoundConstraintLayout
import com.drakeet.multitype.ItemViewBinder

class MemberSelectionAdapter : ItemViewBinder<MemberItem, RecyclerView.ViewHolder>() {
    inner class MemberSelectionViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val contentLayout: RoundConstraintLayout =
            parent.findViewById(R.id.rcl_member_selection_content)
        val nameText: TextView = parent.findViewById(R.id.tv_member_selection_name)

    }

    companion object {

        /**
         * This uses plain routeTo on the item view's context, not a for-result call, so no
         * Activity cast is needed and nothing comes back to this list.
         */
        private fun openRemainBalance(holder: MemberSelectionViewHolder, member: MemberItem, view: View?) {
            holder.itemView.context.routeTo(
                "/mine/EbClinicalRemainBalanceActivity",
                block = {
                    withString("eb_client_id", member.memberClientId)
                    withString("eb_client_name", member.memberName)

                })
        }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        val layout =
            layoutInflater.inflate(
                R.layout.mine_layout_eb_member_selection,
                viewGroup,
                false
            )
        return MemberSelectionViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: MemberItem) {
        val viewHolder = holder as MemberSelectionViewHolder

        viewHolder.nameText.text = item.memberName
        // The listener is reassigned on every bind, so a recycled row always routes with the
        // member it currently displays.
        viewHolder.contentLayout.setOnClickListener { view ->
            openRemainBalance(viewHolder, item, view)
        }
    }
}
