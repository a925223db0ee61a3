/*
 * Binds one product row through the MultiType library, using the home_layout_product_item layout.
 * Empty fields are hidden, and the cover loads through Glide with a placeholder. Each tag opens a
 * tag-only product search, and a tap on the row runs the model's click action. The binding steps
 * match FeatureProductItemBinder.
 */
package home.feature.product

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.model.ProductItemModel
import app.route.hooks.routeTo
import cn.belnorex.ui.core.circularview.RoundImageView
import cn.belnorex.ui.core.taglayout.TabFlowLayout
import home.R
import com.drakeet.multitype.ItemViewBinder

/**
 * The same view ids are looked up as in FeatureProductItemBinder, so this layout must define them
 * too.
 */
class ProductItemBinder : ItemViewBinder<ProductItemModel, ProductItemBinder.ProductItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProductItemHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = inflater.inflate(R.layout.home_layout_product_item, parent, false)
        return ProductItemHolder(view)
    }

    override fun onBindViewHolder(holder: ProductItemHolder, item: ProductItemModel) {
        // Visibility is reset both ways because holders are reused across items.
        val titleMore = item.title.isNotEmpty()
        val tagsMore = item.tags.isNotEmpty()
        val ageMore = item.age.isNotEmpty()
        val introductionMore = item.introduction.isNotEmpty()
        holder.title.visibility = if (titleMore) View.VISIBLE else View.GONE
        holder.tags.visibility = if (tagsMore) View.VISIBLE else View.GONE
        holder.age.visibility = if (ageMore) View.VISIBLE else View.GONE
        holder.introduction.visibility = if (introductionMore) View.VISIBLE else View.GONE

        val tags = item.tags
        // The tag click lambda indexes this per-bind copy by position.
        val list = mutableListOf<String>().apply {
            for (tag in tags) {
                add(tag)
            }
        }
        // The override uses the cover's current width and height, read when the row is bound.
        Glide.with(holder.itemView.context).load(item.imageUrl).placeholder(R.drawable.resources_ic_default_cover)
                .override(holder.cover.width, holder.cover.height).into(holder.cover)

        holder.title.text = item.title
        // A tapped tag routes to the search with product_tag set to that tag and only_tag set to
        // true. With tags ["X"], position 0 sends "X".
        holder.tags.setTags(list) { position ->
            val context = holder.itemView.context
            routeTo(context, "/product/ProductSearchActivity", {
                withString("product_tag", list[position])
                withBoolean("only_tag", true)
            })
        }
        // The age is put into the insurance-age string template.
        holder.age.text = holder.itemView.context.getString(R.string.resources_text_insurance_age, item.age)
        holder.introduction.text = item.introduction

        // Set again on each bind so a recycled row triggers the current item.
        holder.itemView.setOnClickListener {
            onItemClick(item, it)
        }
    }

    inner class ProductItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: RoundImageView
        val title: TextView
        val tags: TabFlowLayout
        val age: TextView
        val introduction: TextView

        init {
            cover = itemView.findViewById(R.id.riv_product_image)
            title = itemView.findViewById(R.id.tv_product_title)
            tags = itemView.findViewById(R.id.tfl_product_tags)
            age = itemView.findViewById(R.id.tv_product_age)
            introduction = itemView.findViewById(R.id.tv_product_introduction)

            itemView.paddingLeft
            itemView.paddingTop
            itemView.paddingRight
            itemView.paddingBottom
        }
    }

    companion object {

        /**
         * Does nothing when clickAction is null; otherwise the action gets the view's context and
         * productCode.
         */
        private fun onItemClick(item: ProductItemModel, view: View) {
            val block = item.clickAction
            block?.invoke(view.context, item.productCode)
        }
    }

}
