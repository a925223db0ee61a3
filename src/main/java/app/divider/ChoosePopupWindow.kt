/*
 * Shows a full-window popup with a list of choices, placed right above an anchor view when there
 * is room there and right below it otherwise. The constructor turns each ChooseItem into a
 * TextActionItem whose action is a ChoosePopupClickHandler, so tapping a row reports the item to
 * listener and dismisses the popup. Placement is computed once, in init, from the anchor's window
 * position and the list's measured height. It is applied as the list's translationY inside the
 * full-size content view. Touches on the content view go to a ViewTouchListener built with this
 * popup, and handleTouch dismisses on a release outside the list's sides or bottom.
 */
package app.divider

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.R.color as ColorIds
import app.resources.drawable.DrawableIds
import cn.belnorex.ui.core.R.layout as LayoutIds
import app.resources.drawable.ViewIds
import app.ui.adapter.ContributionTypeAdapter
import app.ui.model.TextActionItem
import app.logging.Log2
import app.ui.decoration.DividerItemDecoration
import app.util.AppUtils
import com.drakeet.multitype.MultiTypeAdapter

/**
 * 选择器的弹窗
 */
class ChoosePopupWindow<T>(
    private val context: Context,
    anchorView: View,
    chooseItemDataList: List<ChooseItem<T>>,
) : PopupWindow(context) {
    private val recyclerView: RecyclerView
    private val items: List<ChooseItem<T>> = chooseItemDataList

    init {
        val adapter = MultiTypeAdapter()
        adapter.register(TextActionItem::class.java, ContributionTypeAdapter())

        @SuppressLint("InflateParams") val contentView: View =
            LayoutInflater.from(context).inflate(LayoutIds.resources_layout_contribution_type_popup_content, null)
        recyclerView = contentView.findViewById(ViewIds.rv_contribution_type_popup_content)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                AppUtils.dpToPx(0.5f),
                ContextCompat.getColor(recyclerView.context, ColorIds.resources_color_e5),
                0,
                0,
                false,
                true
            )
        )
        recyclerView.adapter = adapter

        isOutsideTouchable = true
        // 设置PopupWindow的视图内容
        setContentView(contentView)
        // 是否允许PopupWindow覆盖状态栏，让它全屏弹出
        isClippingEnabled = false
        // Matching the parent in both directions makes the background cover the window and lets
        // the list be placed by translationY from the content's top.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Being focusable lets the popup take key input, so the back key dismisses it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(contentView.context, ColorIds.resources_color_80_00)))
        contentView.setOnTouchListener(ViewTouchListener(this))
        val data = mutableListOf<TextActionItem>()
        items.forEach { item ->
            data.add(TextActionItem(item.text, ChoosePopupClickHandler(this, item)))
        }
        adapter.items = data
        adapter.notifyDataSetChanged()
        // Zero specs are UNSPECIFIED, so the list reports the height it wants for all its rows;
        // placement needs that height before any layout pass.
        recyclerView.measure(0, 0)
        val measuredHeight: Int = recyclerView.measuredHeight
        // 在控件上方显示
        val pos = IntArray(2)
        anchorView.getLocationInWindow(pos)
        val anchorHeight: Int = anchorView.measuredHeight
        val topInset: Int = AppUtils.statusBarHeight(context)
        // Placed above only if the space between AppUtils.statusBarHeight(context) and the anchor's top exceeds the
        // list height. With the anchor at 800, an inset of 60 and a list of 500, 740 > 500, so
        // translationY becomes 300.
        val isTopPlaced: Boolean = pos[1] - topInset > measuredHeight
        Log2.verbose("show contribution type popup window has top placed, isTopPlaced = $isTopPlaced")

        // 上方空间足够时在上方显示，否则在下方显示
        if (isTopPlaced) {
            recyclerView.background = context.getDrawable(DrawableIds.resources_ic_up)
            recyclerView.translationY = (pos[1] - measuredHeight).toFloat()
        } else {
            recyclerView.background = context.getDrawable(DrawableIds.resources_ic_down)
            // Below: the list's top lands on the anchor's bottom, e.g. an anchor top of 100 and a
            // height of 48 give 148.
            recyclerView.translationY = (pos[1] + anchorHeight).toFloat()
        }
    }

    /**
     * When null, a row tap only dismisses the popup.
     */
    var listener: OnItemSelectedListener<T>? = null

    interface OnItemSelectedListener<T> {
        fun onItemSelected(item: ChooseItem<T>)
    }

    companion object {
        @JvmStatic
        fun handleTouch(popup: ChoosePopupWindow<*>, view: View, event: MotionEvent): Boolean {
            // 如果触摸位置在指定的区域，忽略事件
            val bottom: Int = popup.recyclerView.bottom
            val left: Int = popup.recyclerView.left
            val right: Int = popup.recyclerView.right
            val y = event.y
            val x = event.x
            // Only a release dismisses, and only beyond the list's bottom, left or right layout
            // edge, compared in the touched view's coordinates.
            if (event.action == MotionEvent.ACTION_UP && (y > bottom || x < left || x > right)) {
                popup.dismiss()
            }
            // performClick runs for every action, and returning true consumes all touches on the
            // content view.
            view.performClick()
            return true
        }
    }
}
