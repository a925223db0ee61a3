/*
 * Shows the operation-card area as a horizontal nested RecyclerView. Each bind creates a
 * MultiTypeAdapter, registers OperationCardItemBinder for OperationCardItemModel, and gives it the
 * area's card list, then sets up the inner list's layout manager and adapter.
 */
package home.feature.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.model.OperationCardAreaModel
import app.home.model.OperationCardItemModel
import home.R
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class OperationCardBinder : ItemViewBinder<OperationCardAreaModel, OperationCardBinder.OperationCardHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OperationCardHolder {
        val view = inflater.inflate(R.layout.home_layout_operation_card_content, parent, false)
        return OperationCardHolder(view)
    }

    override fun onBindViewHolder(holder: OperationCardHolder, item: OperationCardAreaModel) {
        // A new adapter and a new layout manager are created on every bind, so a recycled holder
        // never keeps the cards of a previous area.
        val adapter = MultiTypeAdapter()
        adapter.register(OperationCardItemModel::class.java, OperationCardItemBinder())
        adapter.items = item.operationCardItemModels
        // HORIZONTAL with reverseLayout false lays the cards out left to right.
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        holder.recyclerView.adapter = adapter
        // Nested scrolling is turned off for the inner list, so it does not join the outer list's
        // vertical nested scrolling.
        holder.recyclerView.isNestedScrollingEnabled = false
    }

    inner class OperationCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView

        init {
            recyclerView = itemView.findViewById(R.id.rv_operation_card)
        }

    }

}
