/*
 * Binds a single tappable icon row. A tap passes the model's entryUrl to DateFormatter.openUrl,
 * and a failure there is logged instead of crashing.
 */
package home.feature.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.model.ShopEntryModel
import app.logging.Log2
import app.util.DateFormatter
import home.R
import com.drakeet.multitype.ItemViewBinder

class IshopBinder : ItemViewBinder<ShopEntryModel, IshopBinder.IshopHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): IshopHolder {
        val view = inflater.inflate(R.layout.home_layout_ishop, parent, false)
        return IshopHolder(view)
    }

    override fun onBindViewHolder(holder: IshopHolder, item: ShopEntryModel) {
        // The listener is set on the icon only, not on the whole row, and it is replaced each bind
        // so it uses the current item's URL.
        holder.icon.setOnClickListener { openLink(item, it) }
    }

    inner class IshopHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: View

        init {
            icon = itemView.findViewById(R.id.riv_ishop)
        }

    }

    companion object {

        private fun openLink(item: ShopEntryModel, view: View) {
            val context = view.context
            val entryUrl: String = item.entryUrl
            // Any exception from opening the URL is caught and logged, so a bad or unopenable link
            // does nothing visible.
            try {
                DateFormatter.openUrl(context, entryUrl)
            } catch (e: Exception) {
                Log2.info("open link failed, error = $e")
            }
        }
    }

}
