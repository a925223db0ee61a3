/*
 * Binds service list items into cards and opens the matching detail screen when a card is tapped.
 * Each bind sets a click listener, a business-type label with an optional icon, and a coloured
 * status badge chosen from serviceStatus. It also fills the consultant and insured names, a
 * locale-specific product name, the policy number and the latest processing day. On a tap, the
 * companion's handler checks the business type: two types route to a native detail activity, and
 * the rest build an H5 URL from the server base, a resolved path and a query map. Empty text
 * fields fall back to the shared default field text throughout.
 */
package app.mine.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.route.hooks.TaskRouter
import app.account.support.buildInsuredName
import app.account.support.getStatusIcon
import app.account.support.getStatusText
import app.account.session.H5PathRepository
import app.account.session.ServerUrlConfig
import app.mine.payment.ColorIds
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import k.r.b.e.e.e0.dorrato.DorraToItemContent
import k.r.b.e.e.e0.dorrato.DorraToItemModel
import cn.belnorex.ui.core.roundview.RoundTextView
import com.drakeet.multitype.ItemViewBinder
import app.android.LocaleUtils2
import app.util.DateFormatter.composeUrlWithQuery

class DorraToAdapterDelegate :
    ItemViewBinder<DorraToItemModel, DorraToAdapterDelegate.DorraToViewHolder>() {
    
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DorraToViewHolder {
        val view = inflater.inflate(
            LayoutIds.mine_layout_consultant_service_item,
            parent,
            false
        )
        return DorraToViewHolder(view)
    }

    override fun onBindViewHolder(holder: DorraToViewHolder, item: DorraToItemModel) {
        // The listener is replaced on each bind and captures this item and holder, so a tap acts
        // on the item most recently bound to the card.
        holder.itemView.setOnClickListener { view ->
            openServiceDetail(item, holder, view)
        }
        
        // openServiceDetail later reads this label back from the view and passes it as the
        // businessName extra.
        holder.businessNameView.text = getStatusText(
            holder.itemView.context,
            item.businessType
        )
        
        // Only business type 1 shows the rework description; every other type sets it to GONE, so
        // it takes up no space.
        if (item.businessType == 1) {
            holder.reworkDescriptionView.visibility = View.VISIBLE
        } else {
            holder.reworkDescriptionView.visibility = View.GONE
        }
        
        // If getStatusIcon returns null, the image view is hidden entirely instead of leaving an
        // empty slot.
        val icon = getStatusIcon(holder.itemView.context, item.businessType)
        holder.businessImageView.setImageDrawable(icon)
        
        if (icon == null) {
            holder.businessImageView.visibility = View.GONE
        } else {
            holder.businessImageView.visibility = View.VISIBLE
        }
        
        // 200 pending, 300/320 submitted, 310/330/340 awaiting payment, 400 rejected, 500 overdue
        when (item.serviceStatus) {
            200 -> {
                holder.statusView.delegate.backgroundColor = 
                    androidx.core.content.ContextCompat.getColor(holder.itemView.context, ColorIds.resources_color_00b9f2)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(ResourceIds.resources_text_to_be_processed)
                holder.immediatelyProcessView.visibility = View.VISIBLE
            }
            
            300, 320 -> {
                holder.statusView.delegate.backgroundColor = 
                    androidx.core.content.ContextCompat.getColor(holder.itemView.context, ColorIds.resources_color_00bd9a)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(ResourceIds.resources_text_submitted)
                holder.immediatelyProcessView.visibility = View.GONE
            }
            
            310, 330, 340 -> {
                holder.statusView.delegate.backgroundColor = 
                    androidx.core.content.ContextCompat.getColor(holder.itemView.context, ColorIds.resources_color_052f6d)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(ResourceIds.resources_text_to_payment)
                holder.immediatelyProcessView.visibility = View.VISIBLE
            }
            
            400 -> {
                holder.statusView.delegate.backgroundColor = 
                    androidx.core.content.ContextCompat.getColor(holder.itemView.context, ColorIds.resources_color_f7605c)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(ResourceIds.resources_text_rejected)
                holder.immediatelyProcessView.visibility = View.GONE
            }
            
            500 -> {
                holder.statusView.delegate.backgroundColor = 
                    androidx.core.content.ContextCompat.getColor(holder.itemView.context, ColorIds.resources_color_cc)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(ResourceIds.resources_text_overdue)
                holder.immediatelyProcessView.visibility = View.GONE
            }
            
            else -> {
                holder.statusView.delegate.backgroundColor = 
                    androidx.core.content.ContextCompat.getColor(holder.itemView.context, ColorIds.resources_color_00_00)
                holder.statusView.delegate.updateBackground()
                holder.statusView.text = holder.itemView.context.getString(ResourceIds.resources_text_field_default)
                holder.immediatelyProcessView.visibility = View.GONE
            }
        }
        
        val context = holder.itemView.context
        // serviceDetail holds the name and product fields, while status, type, policy number and
        // expiry come from the item itself.
        val serviceDetail = item.contentServiceItemContent
        // This uses the same name rule as the consultant header: Chinese name, a space, then
        // English name, trimmed, or the default text if both are empty. For example, Chinese
        // "Wang" alone gives "Wang".
        val nameBuilder = StringBuilder()
        if (serviceDetail.consultantChineseName.isNotEmpty()) {
            nameBuilder.append(serviceDetail.consultantChineseName)
        }
        if (serviceDetail.consultantEnglishName.isNotEmpty()) {
            nameBuilder.append(" ").append(serviceDetail.consultantEnglishName)
        }
        if (serviceDetail.consultantChineseName.isEmpty() && serviceDetail.consultantEnglishName.isEmpty()) {
            nameBuilder.append(context.getString(ResourceIds.resources_text_field_default))
        }
        
        holder.consultantNameView.text = context.getString(
            ResourceIds.resources_text_initiating_consultant,
            nameBuilder.toString().trim()
        )
        
        // Composing the insured name is left to buildInsuredName, which receives both language
        // variants.
        val insuredName = buildInsuredName(
            context,
            serviceDetail.insuredChineseName,
            serviceDetail.insuredEnglishName
        )
        
        val productName = resolveProductName(context, serviceDetail)
        
        holder.productNameView.text = productName
        // The policy number is trimmed for display, but openServiceDetail passes on the untrimmed
        // value.
        holder.policyNumberView.text = if (item.policyNumber.isNotEmpty()) {
            item.policyNumber.trim()
        } else {
            context.getString(ResourceIds.resources_text_field_default)
        }
        holder.insuredNameView.text = insuredName
        // The latest processing day comes from item.expiryTime, not from the content object, with
        // the same default-text fallback.
        holder.processingTimeView.text = if (item.expiryTime.isNotEmpty()) {
            context.getString(
                ResourceIds.resources_text_latest_processing_day,
                item.expiryTime.trim()
            )
        } else {
            context.getString(
                ResourceIds.resources_text_latest_processing_day,
                context.getString(ResourceIds.resources_text_field_default)
            )
        }
    }
    
    // Picks the product name matching the current app locale, falling back to the default text.
    private fun resolveProductName(
        context: Context,
        serviceDetail: DorraToItemContent
    ): String {
        val simplified = serviceDetail.productNameSc
        val traditional = serviceDetail.productNameTc
        val english = serviceDetail.productNameEn
        
        // Only the three listed locales choose a name; any other locale shows the default text
        // even when product names are present. For example, under ZH_HANT_HK a null or empty
        // productNameTc gives the default text without trying the other languages.
        return when (app.locale.LocaleUtils2.getCurrentLocale()) {
            LocaleUtils2.ZH_HANS_CN -> simplified?.takeIf { it.isNotEmpty() } 
                ?: context.getString(ResourceIds.resources_text_field_default)
            LocaleUtils2.ZH_HANT_HK -> traditional?.takeIf { it.isNotEmpty() } 
                ?: context.getString(ResourceIds.resources_text_field_default)
            LocaleUtils2.ENGLISH -> english?.takeIf { it.isNotEmpty() } 
                ?: context.getString(ResourceIds.resources_text_field_default)
            else -> context.getString(ResourceIds.resources_text_field_default)
        }
    }

    /**
     * All ten views are looked up once per holder. The status badge must be a RoundTextView
     * because its delegate sets the background colour.
     */
    inner class DorraToViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val reworkDescriptionView: TextView = itemView.findViewById(ViewIds.tv_simple_rework_description)
        val businessImageView: ImageView = itemView.findViewById(ViewIds.iv_business_image)
        val businessNameView: AppCompatTextView = itemView.findViewById(ViewIds.actv_business_name)
        val statusView: RoundTextView = itemView.findViewById(ViewIds.rtv_service_status)
        val consultantNameView: TextView = itemView.findViewById(ViewIds.tv_consultant_name)
        val productNameView: TextView = itemView.findViewById(ViewIds.tv_product_name)
        val policyNumberView: TextView = itemView.findViewById(ViewIds.tv_policy_number_value)
        val insuredNameView: TextView = itemView.findViewById(ViewIds.tv_insured_name)
        val processingTimeView: AppCompatTextView = itemView.findViewById(ViewIds.actv_processing_time)
        val immediatelyProcessView: TextView = itemView.findViewById(ViewIds.tv_immediately_process)
    }
    
    companion object {
        /**
         * Takes the holder only to read the business label shown on the card at the moment of the
         * tap.
         */
        private fun openServiceDetail(
            service: DorraToItemModel,
            viewHolder: DorraToViewHolder,
            view: View
        ) {
            val context = view.context
            
            // Business types 1 and 2 open the native detail screen, all others the H5 detail page.
            when (service.businessType) {
                1, 2 -> {
                    // Types 1 and 2 pass three string extras: the displayed business label, the
                    // service id as text, and the raw policy number.
                    TaskRouter.navigateWithContext(
                        context,
                        "/mine/DorraToDetailActivity",
                        block = { postcard ->
                            postcard.withString("businessName", viewHolder.businessNameView.text.toString())
                            postcard.withString("dorraToId", service.serviceId.toString())
                            postcard.withString("policy_number", service.policyNumber)
                        }
                    )
                }
                
                else -> {
                    // The H5 URL joins the common server URL, the path resolved for the
                    // consultantServicesDetail key, and a query map built from the item. For
                    // example, service id 42 with business type 3 passes agentsvcid "42" and
                    // category "3" into buildQueryMap.
                    val repository = H5PathRepository.instance
                    
                    val detailUrl = composeUrlWithQuery(
                        ServerUrlConfig.getInstance().getCommonUrl(),
                        repository.resolvePath("consultantServicesDetail"),
                        repository.buildQueryMap(
                            mapOf(
                                "agentsvcid" to service.serviceId.toString(),
                                "category" to service.businessType.toString()
                            )
                        )
                    )
                    
                    TaskRouter.openWebUrl(context, detailUrl, true)
                }
            }
        }
    }
}
