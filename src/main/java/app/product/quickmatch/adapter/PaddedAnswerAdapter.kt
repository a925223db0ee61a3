/*
 * Binds product items like its parent delegate, then sets the row's top padding from its position.
 */
package app.product.quickmatch.adapter

import app.product.model.ProductItemModel
import product.search.adapter.ProductItemDelegate
import product.search.adapter.ProductItemDelegate.ProductViewHolder

class PaddedAnswerAdapter : ProductItemDelegate() {

    /**
     * Runs only when the holder recorded four padding values, used in setPadding's left, top,
     * right, bottom order.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, item: ProductItemModel) {
        super.onBindViewHolder(holder, item)
        // The first item drops its top padding
        if (holder.paddings.size == 4) {
            if (holder.layoutPosition == 0) {
                holder.itemView.setPadding(
                    holder.paddings[0],
                    0,
                    holder.paddings[2],
                    holder.paddings[3]
                )
            } else {
                // Restores the recorded top padding, so a recycled view that was once at position
                // 0 does not keep a zero top.
                holder.itemView.setPadding(
                    holder.paddings[0],
                    holder.paddings[1],
                    holder.paddings[2],
                    holder.paddings[3]
                )
            }
        }
    }
}
