/*
 * Binds RegionItem rows of the country-code list. It inflates the row layout, fills in the name
 * and tel text, hides the divider on the selected row, and forwards row clicks to the item's own
 * onClick callback.
 */
package account.countries.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import app.region.RegionItem
import app.account.R.id as ViewIds
import app.account.R.layout as IdCardScanLauncher

/**
 *
 * 手机号区号列表项的适配器
 */
internal class CountryRegionAdapter : ItemViewBinder<RegionItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        CountryRegionViewHolder(
            inflater.inflate(
                IdCardScanLauncher.account_layout_country_region_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RegionItem) {
        // Throws ClassCastException if the holder has another type.
        holder as CountryRegionViewHolder
        holder.nameText.text = item.name
        holder.valueText.text = item.tel
        holder.divider.visibility = if (item.selected) View.GONE else View.VISIBLE
        // The listener is set again on every bind and replaces the previous item's listener, so a
        // recycled row never calls a stale item's callback.
        holder.itemView.setOnClickListener { onItemClick(item, it) }
    }

    private fun onItemClick(country: RegionItem, view: View) {
        // If the item has no onClick, the tap is ignored.
        country.onClick?.invoke(view.context, country)
    }

    class CountryRegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, so binding a recycled row needs no findViewById
         * calls.
         */
        val nameText: TextView = itemView.findViewById(ViewIds.tv_name)
        val valueText: TextView = itemView.findViewById(ViewIds.tv_value)
        val divider: View = itemView.findViewById(ViewIds.view_line)
    }
}
