/*
 * Binds a ServiceList row to a four-column grid in which each MenuItem is drawn by
 * MyServiceItemAdapter.
 */
package mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.mobile.app.feature.mine.R
import app.home.menu.MenuItem
import app.home.menu.ServiceList

class MyServiceListAdapter : ItemViewBinder<ServiceList, MyServiceListAdapter.ServiceListHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ServiceListHolder {
        return ServiceListHolder(inflater.inflate(R.layout.mine_layout_my_service, parent, false))
    }

    override fun onBindViewHolder(holder: ServiceListHolder, item: ServiceList) {
        // A new adapter is built per bind, so a recycled row shows only the current list's items.
        val adapter = MultiTypeAdapter().apply {
            register(MenuItem::class.java, MyServiceItemAdapter())
        }
        adapter.items = item.serviceItems

        // Four columns filled row by row; for example, six items give a row of four and a row of
        // two.
        holder.recyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 4, LinearLayoutManager.VERTICAL, false)
        holder.recyclerView.adapter = adapter
    }

    inner class ServiceListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.mine_my_service_rv)
    }
}
