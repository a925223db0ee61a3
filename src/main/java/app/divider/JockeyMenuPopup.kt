/*
 * Shows a full-screen, dimmed popup that holds a list of menu rows placed next to an anchor view.
 * The init block inflates the content and sets up a RecyclerView with a MultiTypeAdapter, which
 * draws MenuItemModel rows through JockeyMenuAdapter. It then fills and measures the list and
 * shifts it with translations worked out from the anchor's window position. handleOutsideTouch
 * reads those same translations back to decide whether a touch ended outside the list.
 */
package app.divider

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.logging.Log2
import cn.belnorex.ui.core.R.color as ColorRes
import app.resources.drawable.DrawableIds
import cn.belnorex.ui.core.R.layout as LayoutRes
import app.resources.drawable.ViewIds
import app.ui.adapter.JockeyMenuAdapter
import app.ui.decoration.DividerItemDecoration
import app.ui.model.MenuItemModel

import com.drakeet.multitype.MultiTypeAdapter

class JockeyMenuPopup<T>(
    private val context: Context,
    anchorView: View,
    jockeyMenuModelList: List<MenuItemModel>,
    val isLeftSide: Boolean
) : PopupWindow(context) {

    /**
     * Kept as a field so that handleOutsideTouch can read the list's layout bounds and
     * translations after init has set them.
     */
    private val recyclerView: RecyclerView

    init {
        val contentView = LayoutInflater.from(context)
                .inflate(LayoutRes.resources_layout_jockey_menu_popup_content, null)
        recyclerView = contentView.findViewById(ViewIds.rv_jockey_menu_popup_content)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Draws a 0.5dp divider in the e5 colour between rows; the zero and boolean arguments go
        // to DividerItemDecoration unchanged.
        val dividerHorizontal =
            DividerItemDecoration(app.util.AppUtils.dpToPx(0.5f),
                ContextCompat.getColor(recyclerView.context, ColorRes.resources_color_e5),
                0,
                0,
                false,
                true
        )

        recyclerView.addItemDecoration(dividerHorizontal)
        val multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(MenuItemModel::class.java, JockeyMenuAdapter())
        recyclerView.adapter = multiTypeAdapter

        // The window is MATCH_PARENT in both directions, focusable and unclipped, so it can extend
        // past the screen bounds and the semi-transparent background below dims everything behind
        // the list.
        isOutsideTouchable = true
        this.contentView = contentView
        isClippingEnabled = false

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true

        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(contentView.context, ColorRes.resources_color_80_00)))
        // Every touch on the full-screen content goes to a ToolbarTouchListener that is given this
        // popup.
        contentView.setOnTouchListener(ToolbarTouchListener(this))

        // Items are set before measuring, so the measured width reflects the actual rows.
        multiTypeAdapter.items = jockeyMenuModelList
        multiTypeAdapter.notifyDataSetChanged()

        // A MeasureSpec of 0 means UNSPECIFIED, so measuredWidth is the list's own preferred
        // width.
        recyclerView.measure(0,0)
        val popupWidth = recyclerView.measuredWidth

        val location = IntArray(2)
        // The anchor's measured size is read here, so the anchor must already have been measured;
        // otherwise both values are 0.
        anchorView.getLocationInWindow(location)
        val viewHeight = anchorView.measuredHeight
        val viewWidth = anchorView.measuredWidth

        val metrics = context.resources.displayMetrics
        // Only widthPixels is used; the Point's y is discarded.
        val screenWidth = Point(metrics.widthPixels, metrics.heightPixels).x
        val horizontalPadding = app.util.AppUtils.dpToPx(10f)

        Log2.verbose("show jockey menu popup window position, isLeft = $isLeftSide" )
        // The left variant aligns with the popup's own width, and the right variant aligns with
        // the anchor's width and uses the arrow background.
        if (isLeftSide) {
            recyclerView.background = context.getDrawable(DrawableIds.resources_ic_down)
            // Puts the list's top at the anchor's bottom edge: an anchor at y=200 with height 120
            // gives a translationY of 320.
            recyclerView.translationY = location[1] + viewHeight.toFloat()
            // Example: anchor x=40, popupWidth 400, screenWidth 1080, padding 30px gives
            // 40+400-1080+30 = -610.
            recyclerView.translationX = location[0] + popupWidth - screenWidth.toFloat() + horizontalPadding
        } else {
            recyclerView.background = context.getDrawable(DrawableIds.resources_ic_down_right_arrow)
            recyclerView.translationY = location[1] + viewHeight.toFloat()
            // Example: anchor x=900, viewWidth 100, screenWidth 1080, padding 30px gives
            // 900+100-1080+30 = -50.
            recyclerView.translationX = location[0] + viewWidth - screenWidth.toFloat() + horizontalPadding
        }
    }

    companion object {
        // Dismisses the popup when a touch ends above, below or beside the translated menu list.
        @JvmStatic
        fun handleOutsideTouch(popup: JockeyMenuPopup<*>, v: View, event: MotionEvent): Boolean {

            // The list is moved by translation, not by layout, so its visible bounds are its
            // layout edges plus translationX/Y, measured in the same coordinates as the event.
            val containerTop = popup.recyclerView.top + popup.recyclerView.translationY
            val containerBottom = popup.recyclerView.bottom + popup.recyclerView.translationY
            val containerLeft = popup.recyclerView.left + popup.recyclerView.translationX
            val containerRight = popup.recyclerView.right + popup.recyclerView.translationX
            val touchY = event.y
            val touchX = event.x

            // Only ACTION_UP outside all four edges dismisses. Touches inside the list, and
            // DOWN/MOVE events anywhere, leave the popup open.
            if (event.action == MotionEvent.ACTION_UP && (touchY < containerTop || touchY > containerBottom
                            || touchX < containerLeft || touchX > containerRight)) {
                popup.dismiss()
            }
            // performClick runs for every event, and returning true consumes each one.
            v.performClick()
            return true
        }
    }
}
