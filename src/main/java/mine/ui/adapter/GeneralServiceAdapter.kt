/*
 * Binds one service tile in a grid. It loads the icon with Glide, picks the title for the current
 * locale, forwards taps to the item's onClick, and sets a badge from sortOrder. Each branch below
 * writes the badge's count and visibility, so a recycled holder does not keep the previous
 * service's badge.
 */
package mine.ui.adapter

import android.view.LayoutInflater
import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.LocaleUtils2
import app.mine.payment.DrawableIds
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.service.catalog.ServiceItem
import app.ui.badge.BadgeViewHelper
import cn.belnorex.ui.core.badgeView.BadgeTextView
import com.drakeet.multitype.ItemViewBinder

class GeneralServiceAdapter : ItemViewBinder<ServiceItem, GeneralServiceAdapter.GeneralServiceViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        GeneralServiceViewHolder(
            inflater.inflate(
                LayoutIds.mine_layout_general_service_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: GeneralServiceViewHolder, item: ServiceItem) {
        // The default service drawable is shown until the icon loads. The requested size is taken
        // from the ImageView's current width and height.
        Glide.with(holder.icon.context).load(item.serviceIcon)
            .placeholder(DrawableIds.resources_ic_service_defalut)
            .override(holder.icon.width, holder.icon.height)
            .centerInside().into(holder.icon)
        var title = item.cnServiceName
        val titleZhHK = item.hkServiceName
        val titleEn = item.enServiceName
        // Only the three listed locales get a name, each from its own field. A null or empty name
        // becomes "", and any other locale leaves the title blank instead of falling back to
        // another language.
        when (app.locale.LocaleUtils2.getCurrentLocale()) {
            LocaleUtils2.ZH_HANS_CN -> {
                title = if (title.isNullOrEmpty()) "" else title
            }
            LocaleUtils2.ZH_HANT_HK -> {
                title = if (titleZhHK.isNullOrEmpty()) "" else titleZhHK
            }
            LocaleUtils2.ENGLISH -> {
                title = if (titleEn.isNullOrEmpty()) "" else titleEn
            }
            else -> {
                title = ""
            }
        }
        holder.titleText.text = title
        // onClick is nullable; when it is null a tap does nothing. Otherwise it receives the
        // tile's context together with routerUrl, method and routerType.
        holder.container.setOnClickListener { item.onClick?.invoke(it.context, item.routerUrl, item.method, item.routerType) }
        // The badge is configured for active items and cleared for inactive ones.
        if (item.active) {
            val badgeDrawer: BadgeViewHelper = holder.badgeView.badgeDrawer
            badgeDrawer.showWhenEmpty = true
            badgeDrawer.anchorView.invalidate()
            // sortOrder 12 sets paddingRight to 0 and shows 12. sortOrder 5 shows 5 and leaves the
            // padding as it was. sortOrder 0 or below hides the badge by clearing showWhenEmpty
            // and the count.
            if (item.sortOrder > 9) {
                badgeDrawer.paddingRight = 0
                badgeDrawer.anchorView.invalidate()
                badgeDrawer.count = item.sortOrder
                badgeDrawer.updateSize()
                badgeDrawer.anchorView.invalidate()
            } else if (item.sortOrder > 0) {
                badgeDrawer.count = item.sortOrder
                badgeDrawer.updateSize()
                badgeDrawer.anchorView.invalidate()
            } else {
                badgeDrawer.showWhenEmpty = false
                badgeDrawer.count = 0
                badgeDrawer.anchorView.invalidate()
            }
        } else {
            val badgeDrawer: BadgeViewHelper = holder.badgeView.badgeDrawer
            badgeDrawer.showWhenEmpty = false
            badgeDrawer.count = 0
            badgeDrawer.updateSize()
            badgeDrawer.anchorView.invalidate()
        }
    }


    inner class GeneralServiceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(ViewIds.ll_mine_general_service)
        val icon: ImageView = itemView.findViewById(ViewIds.iv_mine_general_service)
        val titleText: TextView = itemView.findViewById(ViewIds.tv_mine_general_service)
        val badgeView: BadgeTextView = itemView.findViewById(ViewIds.btv_badge_text)

    }
}
