/*
 * Binds PolicySummary items into policy cards for a MultiType list and routes the two card
 * buttons. Each bind fills five text fields, falling back to a default string. It then enables the
 * welfare-card button only when cardFlag is "1", and the benefit-schedule button only when
 * benefitListUrl is non-empty. The welfare-card button opens a page whose URL is built from
 * H5PathRepository's path and parameters plus the client id. The schedule button opens the PDF
 * route through TaskRouter.
 */
package mine.eb.policy.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.session.H5PathRepository
import app.account.session.ServerUrlConfig
import app.route.hooks.TaskRouter
import app.mine.payment.ColorIds
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import k.r.b.e.e.e0.d.policy.PolicySummary
import cn.belnorex.ui.core.roundview.RoundTextView
import com.drakeet.multitype.ItemViewBinder
import app.util.DateFormatter.composeUrlWithQuery

class PolicyAdapter() : ItemViewBinder<PolicySummary, RecyclerView.ViewHolder>() {

    /**
     * The cast relies on onCreateViewHolder below creating every holder this binder receives; any
     * other holder type throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: PolicySummary) {
        val viewHolder = holder as PolicyViewHolder
        val context = viewHolder.itemView.context
        val defaultField = context.getString(ResourceIds.resources_text_field_default)
        // Emptiness is checked before trimming, so a blank value such as "  " shows as empty text
        // rather than the default, while " 123 " shows as "123".
        viewHolder.ownershipView.text = if (item.dependency.isNotEmpty()) item.dependency.trim() else defaultField
        viewHolder.policyNumberView.text = if (item.policyNo.isNotEmpty()) item.policyNo.trim() else defaultField
        viewHolder.memberIdView.text = if (item.certNo.isNotEmpty()) item.certNo.trim() else defaultField
        viewHolder.clientNameView.text = if (item.name.isNotEmpty()) item.name.trim() else defaultField
        viewHolder.effectiveDateView.text = if (item.effectiveDate.isNotEmpty()) item.effectiveDate.trim() else defaultField
        // Colour and enabled state are set in both branches because holders are recycled: a card
        // bound with cardFlag "1" can later be rebound with another flag.
        if (item.cardFlag == "1") {
            viewHolder.welfareCardButton.isEnabled = true
            viewHolder.welfareCardButton.setTextColor(ContextCompat.getColor(context, ColorIds.resources_color_052f6d))
            viewHolder.welfareCardButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    openPolicyDetail(context, item, view)
                }
            })
        } else {
            viewHolder.welfareCardButton.isEnabled = false
            viewHolder.welfareCardButton.setTextColor(ContextCompat.getColor(context, ColorIds.resources_color_4d_052f6d))
        }
        // Same pattern as the welfare button, keyed on whether a benefit list URL exists.
        if (item.benefitListUrl.isNotEmpty()) {
            viewHolder.guaranteeTableButton.isEnabled = true
            viewHolder.guaranteeTableButton.setTextColor(ContextCompat.getColor(context, ColorIds.resources_color_052f6d))
            viewHolder.guaranteeTableButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    openPdf(context, item, view)
                }
            })
        } else {
            viewHolder.guaranteeTableButton.isEnabled = false
            viewHolder.guaranteeTableButton.setTextColor(ContextCompat.getColor(context, ColorIds.resources_color_4d_052f6d))
        }
    }

    /**
     * Opens the schedule in the PDF route with a localized title and the item's URL, and asks that
     * screen to hide its share button.
     */
    fun openPdf(context: Context, policySummary: PolicySummary, view: View) {
        TaskRouter.navigateToPath(
            "/middleware/YFPDFActivity",
            { postcard ->
                postcard.withString("pdf_name", context.getString(ResourceIds.resources_text_benefit_schedule))
                postcard.withString("pdf_url", policySummary.benefitListUrl)
                postcard.withBoolean("show_share_button", false)
            }
        )
    }

    fun openPolicyDetail(context: Context, policySummary: PolicySummary, view: View) {
        val h5PathRepository = H5PathRepository.instance
        val clientId = policySummary.clientId
        // Starts from the parameters the repository builds for argument 3; when that map is empty,
        // a one-entry map holding only clientid is used instead.
        val queryParam = h5PathRepository.buildCardQueryParams(3)
        val mutableQueryParams = if (queryParam.isEmpty()) {
            mapOf("clientid" to clientId)
        } else {
            // The map is copied before clientid is written, so the repository's map stays
            // unchanged and its key order is kept; an existing clientid is overwritten in place,
            // e.g. {a=1, clientid=old} becomes {a=1, clientid=<item's id>}.
            val params = LinkedHashMap(queryParam)
            params["clientid"] = clientId
            params
        }
        val finalParams = h5PathRepository.buildQueryMap(mutableQueryParams)
        // The URL joins the common server URL, the path resolved for "myCardDetail" and the
        // processed parameters, and is opened with the card's context.
        val url = composeUrlWithQuery(ServerUrlConfig.getInstance().getCommonUrl(), h5PathRepository.resolvePath("myCardDetail"), finalParams)
        TaskRouter.navigateWithContext(context, url)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val itemView = layoutInflater.inflate(LayoutIds.mine_layout_eb_policy_item, viewGroup, false)
        return PolicyViewHolder(itemView)
    }

    /**
     * Looks up every view once per holder, so later binds reuse the references instead of
     * searching the item layout again.
     */
    inner class PolicyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ownershipView: RoundTextView = view.findViewById(ViewIds.rtv_eb_policy_ownership)
        val policyNumberView: TextView = view.findViewById(ViewIds.tv_eb_policy_number_value)
        val memberIdView: TextView = view.findViewById(ViewIds.tv_eb_member_id_value)
        val clientNameView: TextView = view.findViewById(ViewIds.tv_eb_client_name_value)
        val effectiveDateView: TextView = view.findViewById(ViewIds.tv_eb_plan_effective_date_value)
        val welfareCardButton: RoundTextView = view.findViewById(ViewIds.rtv_view_welfare_card)
        val guaranteeTableButton: RoundTextView = view.findViewById(ViewIds.rtv_guarantee_table)
    }
}
