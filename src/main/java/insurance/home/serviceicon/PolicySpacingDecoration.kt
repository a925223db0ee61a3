/*
 * Gives each row of the policy list side insets that grow with its distance from the last
 * position. Every row after position 0 gets a negative bottom offset so that the rows overlap. The
 * item count comes from a LinearLayoutManager; under any other layout manager the offsets stay at
 * zero.
 */
package insurance.home.serviceicon

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils

class PolicySpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val childAdapterPosition = layoutParams.viewAdapterPosition

        outRect.set(0, 0, 0, 0)

        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val numItems = layoutManager.itemCount
            val params = view.layoutParams as RecyclerView.LayoutParams
            val adapterPosition = params.viewAdapterPosition
            // The side inset shrinks as the position grows. With 3 items, positions 0, 1 and 2 get
            // 2, 1 and 0 times AppUtils.dpToPx(15f) on each side.
            if (adapterPosition == 0) {
                // Position 0 keeps a zero bottom offset. A later row's bottom is minus the height
                // of the child at index adapterPosition - 1, plus 8 dp. For example, it is -96
                // when that child is 120 px tall and dpToPx(8f) returns 24.
                outRect.set(
                    (numItems - 1 - adapterPosition) * AppUtils.dpToPx(15f),
                    0,
                    (numItems - 1 - adapterPosition) * AppUtils.dpToPx(15f),
                    0
                )
            } else {
                // 让后面的条目向上叠在前一个条目上，只露出 8dp
                outRect.set(
                    (numItems - 1 - adapterPosition) * AppUtils.dpToPx(15f),
                    0,
                    (numItems - 1 - adapterPosition) * AppUtils.dpToPx(15f),
                    -parent.getChildAt(adapterPosition - 1).height + AppUtils.dpToPx(8f)
                )
            }
        }
    }
}
