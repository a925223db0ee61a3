/*
 * Binds ProductItemModel entries to product rows for a MultiTypeAdapter, as registered in
 * SearchResultFragment. onCreateViewHolder inflates a row, and the ViewHolder looks up its child
 * views once. onBindViewHolder hides empty fields, loads the cover with Glide and fills the texts.
 * It also wires the tag clicks and the whole-row click for the current item.
 */
package product.search.adapter

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.route.hooks.routeTo
import app.res.drawable.DrawableIds
import app.mobile.client.feature.product.LayoutIds
import app.res.drawable.StringResources
import app.res.drawable.ViewIds
import app.product.model.ProductItemModel
import cn.belnorex.ui.core.circularview.RoundImageView
import cn.belnorex.ui.core.taglayout.TabFlowLayout
import com.drakeet.multitype.ItemViewBinder

open class ProductItemDelegate() : ItemViewBinder<ProductItemModel, ProductItemDelegate.ProductViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProductViewHolder {
        return inflater.inflate(LayoutIds.product_layout_product_item, parent, false).let {
            ProductViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: ProductViewHolder, item: ProductItemModel) {
        // Visibility is set on every bind because rows are reused. An empty field collapses with
        // GONE and takes no space.
        holder.titleView.visibility = if (item.title.isEmpty()) View.GONE else View.VISIBLE
        holder.tagLayout.visibility = if (item.tags.isEmpty()) View.GONE else View.VISIBLE
        holder.ageView.visibility = if (item.age.isEmpty()) View.GONE else View.VISIBLE
        holder.introView.visibility = if (item.introduction.isEmpty()) View.GONE else View.VISIBLE

        // The local copy is what the tag click callback indexes, so tags[it] is the label of the
        // tapped tag.
        val tags = mutableListOf<String>()
        item.tags.forEach { tags.add(it) }

        // Load the cover image sized to the image view
        Glide.with(holder.itemView.context)
                .load(item.imageUrl)
                .placeholder(DrawableIds.resources_ic_default_cover)
                .override(holder.productImage.width, holder.productImage.height)
                .into(holder.productImage)
        holder.titleView.text = item.title
        // Tapping a tag opens the product search filtered by that tag only
        holder.tagLayout.setTags(tags) {
            holder.itemView.context.routeTo("/product/ProductSearchActivity") {
                withString("product_tag", tags[it])
                withBoolean("only_tag", true)
            }
        }
        // The age is inserted into the resources_text_insurance_age format string.
        holder.ageView.text = holder.itemView.context.getString(StringResources.resources_text_insurance_age, item.age)
        holder.introView.text = item.introduction
        // The listener is replaced on each bind, so a reused row acts on the item it currently
        // shows.
        holder.itemView.setOnClickListener { onItemClick(item, it) }
    }

    /**
     * Does nothing when clickAction is null. Otherwise it passes the row's context and the item's
     * productCode.
     */
    private fun onItemClick(item: ProductItemModel, view: View) {
        item.clickAction?.invoke(view.context, item.productCode)
    }

    /**
     * Finds each child view once when the holder is built, so binds do not repeat findViewById.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val productImage: RoundImageView = itemView.findViewById(ViewIds.riv_product_image)
        val titleView: TextView = itemView.findViewById(ViewIds.tv_product_title)
        val tagLayout: TabFlowLayout = itemView.findViewById(ViewIds.tfl_product_tags)
        val ageView: TextView = itemView.findViewById(ViewIds.tv_product_age)
        val introView: TextView = itemView.findViewById(ViewIds.tv_product_introduction)
        /**
         * Records the row's padding at creation, in left, top, right, bottom order.
         */
        val paddings: Array<Int> = arrayOf(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, itemView.paddingBottom)
    }
}
