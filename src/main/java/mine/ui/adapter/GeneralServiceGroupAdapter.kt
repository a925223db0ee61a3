/*
 * Binds a titled group of services. It picks the group title for the current locale, then fills
 * the row's nested RecyclerView with a grid whose tiles GeneralServiceAdapter binds. The group's
 * serviceList is handed over as the inner adapter's items, so tiles render in list order.
 */
package mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.LocaleUtils2
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.service.catalog.ServiceGroup
import app.service.catalog.ServiceItem
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class GeneralServiceGroupAdapter : ItemViewBinder<ServiceGroup, GeneralServiceGroupAdapter.GeneralServiceGroupViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        GeneralServiceGroupViewHolder(
            inflater.inflate(
                LayoutIds.mine_layout_general_service_group_item, parent, false
            )
        )

    override fun onBindViewHolder(holder: GeneralServiceGroupViewHolder, item: ServiceGroup) {

        var title = item.cnServiceGroupTitle
        val titleZhHK = item.hkServiceGroupTitle
        val titleEn = item.enServiceGroupTitle
        // Same rule as the tile titles: the simplified Chinese, traditional Hong Kong and English
        // locales each use their own field. Null or empty gives "", and other locales get a blank
        // title.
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

        // A fresh MultiTypeAdapter is built on every bind, so a recycled group row drops the
        // previous group's tiles. Only ServiceItem is registered, so every entry in serviceList
        // must be a ServiceItem for MultiTypeAdapter to bind it.
        val serviceItemAdapter: MultiTypeAdapter = MultiTypeAdapter().apply {
            register(ServiceItem::class.java, GeneralServiceAdapter())
            items = item.serviceList
        }
        holder.recyclerView.apply {
            // Three columns: 7 services lay out as rows of 3, 3 and 1. A new layout manager is
            // also set on each bind, discarding the old grid's state.
            layoutManager = GridLayoutManager(holder.itemView.context, 3)
            adapter = serviceItemAdapter
        }
    }

    inner class GeneralServiceGroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var titleText: TextView = itemView.findViewById(ViewIds.mine_general_service_title_tv)
        var recyclerView: RecyclerView = itemView.findViewById(ViewIds.mine_general_service_rv)
    }
}
