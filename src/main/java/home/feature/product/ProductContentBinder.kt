/*
 * Shows a product list inside a parent row as a vertical nested RecyclerView. Each bind builds a
 * new MultiTypeAdapter, maps ProductItemModel to FeatureProductItemBinder, and sets the model's
 * product list as the items.
 */
package home.feature.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.model.ProductItemModel
import app.home.model.ProductListModel
import home.R
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class ProductContentBinder : ItemViewBinder<ProductListModel, ProductContentBinder.ProductContentHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProductContentHolder {
        val view = inflater.inflate(R.layout.home_layout_feature_product_content, parent, false)
        return ProductContentHolder(view)
    }

    override fun onBindViewHolder(holder: ProductContentHolder, item: ProductListModel) {
        // Rebuilt on every bind, so a recycled holder shows only the current list.
        val adapter = MultiTypeAdapter()
        adapter.register(ProductItemModel::class.java, FeatureProductItemBinder())
        adapter.items = item.productItemModels
        // The default LinearLayoutManager orientation is vertical.
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.recyclerView.adapter = adapter
        // With nested scrolling off, vertical drags go to the outer list rather than this inner
        // one.
        holder.recyclerView.isNestedScrollingEnabled = false
    }

    inner class ProductContentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView

        init {
            recyclerView = itemView.findViewById(R.id.rv_product_content)
        }

    }

}
