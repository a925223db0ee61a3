/*
 * Binds ConsultantInfo items to rows of a MultiType list that show an avatar, a name, a phone
 * number and, when the item allows it, a business-card button. The card button builds a web URL
 * from an H5 path and the agent code and opens it through TaskRouter. The policy button navigates
 * to the consultant policy route with the agent code as an extra. Both navigation helpers live in
 * the companion object and take the item as an argument, so they read no binder state.
 */
package mine.consultant.adapter

import android.content.Context
import com.bumptech.glide.Glide
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.session.H5PathRepository
import app.account.session.ServerUrlConfig
import app.consultant.model.ConsultantInfo
import app.mine.payment.DrawableIds
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import app.route.hooks.TaskRouter
import cn.belnorex.ui.core.circularview.RoundImageView
import app.util.DateFormatter
import com.drakeet.multitype.ItemViewBinder

class ConsultantItemBinder : ItemViewBinder<ConsultantInfo, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return ConsultantViewHolder(inflater.inflate(LayoutIds.mine_layout_my_consultant_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ConsultantInfo) {
        // The cast assumes the holder came from onCreateViewHolder. Any other holder type throws
        // ClassCastException here.
        val vh = holder as ConsultantViewHolder
        Glide.with(vh.itemView.context)
            .load(item.consultantAvatar)
            .placeholder(DrawableIds.resources_ic_default_avatar_neutral)
            .override(vh.avatarView.width, vh.avatarView.height)
            .into(vh.avatarView)
        vh.nameView.text = item.consultantName.trim()
        // A null or empty phone shows the default field text instead of a blank view.
        vh.telView.text = if (TextUtils.isEmpty(item.consultantPhone)) vh.itemView.context.getString(
            ResourceIds.resources_text_field_default
        ) else item.consultantPhone
        // Only the exact string "Y" shows the card button. The GONE branch is needed because
        // holders are recycled: a row reused from a consultant with a card would otherwise keep
        // showing it.
        if ("Y" == item.showBusinessCard) {
            vh.cardButton.visibility = View.VISIBLE
            vh.cardButton.setOnClickListener { view ->
                openConsultantCard(item, view)
            }
        } else {
            vh.cardButton.visibility = View.GONE
        }
        // The listener is set again on each bind, so a click opens the policies of the item bound
        // now, not of an earlier one.
        vh.policyButton.setOnClickListener { view ->
            openConsultantPolicy(vh, item, view)
        }
    }

    inner class ConsultantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView = itemView.findViewById<RoundImageView>(ViewIds.riv_mine_consultant_avatar)
        val nameView = itemView.findViewById<TextView>(ViewIds.tv_mine_consultant_name)
        val cardButton = itemView.findViewById<View>(ViewIds.iv_mine_consultant_card)
        val telView = itemView.findViewById<TextView>(ViewIds.tv_mine_consultant_tel)
        val policyButton = itemView.findViewById<View>(ViewIds.tv_check_consultant_policy)
    }

    companion object {

        fun openConsultantCard(item: ConsultantInfo, view: View) {
            val context: Context = view.context
            val agentCode = item.agentCode
            val repo = H5PathRepository.instance
            // The "consultantCard" path is resolved from the repository, then joined with the
            // common server URL and a query map built from agentCode.
            val cardpath = repo.resolvePath("consultantCard")
            val qparam = mapOf(
                Pair("agentCode", agentCode)
            )
            val map = repo.buildQueryMap(qparam)
            val url = DateFormatter.composeUrlWithQuery(
                ServerUrlConfig.getInstance().getCommonUrl(),
                cardpath,
                map
            )
            TaskRouter.openWebUrl(context, url, true, true)
        }

        fun openConsultantPolicy(
            holder: ConsultantViewHolder,
            item: ConsultantInfo,
            view: View
        ) {
            val context: Context = holder.itemView.context
            // Opens the "/mine/MyConsultantPolicyActivity" route and puts the agent code in the
            // postcard under "AGENT_CODE".
            TaskRouter.navigateWithContext(
                context,
                "/mine/MyConsultantPolicyActivity",
                { postcard ->
                    postcard.withString("AGENT_CODE", item.agentCode)
                },
                false,
                false
            )
        }
    }
}
