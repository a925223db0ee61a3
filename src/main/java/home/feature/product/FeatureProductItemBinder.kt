/*
 * Shows one product row in a RecyclerView through the MultiType library. The holder looks up the
 * row's views once, and each bind fills them from a ProductItemModel. Empty fields hide their
 * views. The cover image loads through Glide. A tapped tag opens the product search for that tag,
 * and a tap on the row runs the model's own click action.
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
 * ProductContentBinder registers this binder for the ProductItemModel entries of its nested list.
 */
class FeatureProductItemBinder : ItemViewBinder<ProductItemModel, FeatureProductItemBinder.FeatureProductItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeatureProductItemHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        val view = inflater.inflate(R.layout.home_layout_feature_product_item, parent, false)
        return FeatureProductItemHolder(view)
    }

    override fun onBindViewHolder(holder: FeatureProductItemHolder, item: ProductItemModel) {
        // Holders are recycled, so visibility is set both ways each time; otherwise a view hidden
        // for one item with an empty field would stay hidden for the next item.
        val titleMore = item.title.isNotEmpty()
        val tagsMore = item.tags.isNotEmpty()
        val ageMore = item.age.isNotEmpty()
        val introductionMore = item.introduction.isNotEmpty()
        holder.title.visibility = if (titleMore) View.VISIBLE else View.GONE
        holder.tags.visibility = if (tagsMore) View.VISIBLE else View.GONE
        holder.age.visibility = if (ageMore) View.VISIBLE else View.GONE
        holder.introduction.visibility = if (introductionMore) View.VISIBLE else View.GONE

        val tags = item.tags
        // The tag click callback reads list[position], so this copy holds the tags of the current
        // bind.
        val list = mutableListOf<String>().apply {
            for (tag in tags) {
                add(tag)
            }
        }
        // The override size is read from the cover at bind time, so it is whatever size the view
        // last laid out with.
        Glide.with(holder.itemView.context).load(item.imageUrl).placeholder(R.drawable.resources_ic_default_cover)
                .override(holder.cover.width, holder.cover.height).into(holder.cover)

        holder.title.text = item.title
        // Tapping a tag opens the product search with that tag and only_tag set to true. For tags
        // ["A","B"], position 1 routes with product_tag "B".
        holder.tags.setTags(list) { position ->
            val context = holder.itemView.context
            routeTo(context, "/product/ProductSearchActivity", {
                withString("product_tag", list[position])
                withBoolean("only_tag", true)
            })
        }
        // The age string is put into a string resource template rather than shown raw.
        holder.age.text = holder.itemView.context.getString(R.string.resources_text_insurance_age, item.age)
        holder.introduction.text = item.introduction

        // The listener is replaced on every bind so it always refers to the item now shown.
        holder.itemView.setOnClickListener {
            onItemClick(item, it)
        }
    }

    /**
     * Finds the child views once per inflated row, so binds do no view lookups.
     */
    inner class FeatureProductItemHolder(view: View) : RecyclerView.ViewHolder(view) {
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
         * Runs the model's clickAction with the context and productCode. A null action makes the
         * tap do nothing.
         */
        private fun onItemClick(item: ProductItemModel, view: View) {
            val block = item.clickAction
            block?.invoke(view.context, item.productCode)
        }
    }

}
