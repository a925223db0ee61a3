/*
 * Binds a product category section in a multitype list. The section shows the category name and a
 * vertical nested list of its products. The nested list uses its own MultiTypeAdapter with
 * ProductItemBinder. Tapping "more" publishes a ProductRef for the category on the sticky event
 * bus; something else that listens on that bus acts on it.
 */
package home.feature.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.model.ProductCategoryModel
import app.home.model.ProductItemModel
import app.model.holder.ProductRef
import app.res.LayoutRes
import app.res.ViewIds
import app.rx.StickyEventBus
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class ProductCategoryBinder: ItemViewBinder<ProductCategoryModel, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = inflater.inflate(LayoutRes.home_layout_product_category_content, parent, false)
        return ProductCategoryHolder(rootView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ProductCategoryModel) {
        holder as ProductCategoryHolder
        holder.categoryNameView.text = item.productCategoryName
        holder.moreView.setOnClickListener {
            postCategoryEvent(item, it)
        }
        // A fresh adapter and layout manager are created on every bind, so a recycled holder never
        // keeps the previous category's product rows.
        val adapter = MultiTypeAdapter()
        adapter.register(ProductItemModel::class.java, ProductItemBinder())
        // The model's product list is handed to the adapter as its items.
        adapter.items = item.productItemModels
        holder.contentView.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.contentView.adapter = adapter
        // Disabling nested scrolling keeps the inner list from taking part in nested scrolling
        // with the outer list.
        holder.contentView.isNestedScrollingEnabled = false
    }

    inner class ProductCategoryHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val categoryNameView: TextView = itemView.findViewById(ViewIds.tv_product_category_name)
        val contentView: RecyclerView = itemView.findViewById(ViewIds.rv_product_content)
        val moreView: TextView = itemView.findViewById(ViewIds.tv_more_product)
    }

    companion object {
        private fun postCategoryEvent(item: ProductCategoryModel, it: View) {
            val eventBus = StickyEventBus.getInstance()
            // The key pairs a fixed first argument of 1 with this category's id.
            val productKey = ProductRef(1, item.productCategoryId)
            // Only emit when someone is listening
            if (eventBus.bus.hasObservers()) {
                eventBus.bus.onNext(productKey)
            }
        }
    }
}
