/*
 * A clickable bar that shows the current choice from a list of PickItem values and opens a popup
 * list below it to choose another. The bar is a TextView between two thin dividers. A click
 * toggles a PopupWindow whose RecyclerView shows one TextIconActionItem per item; the rows are
 * rebuilt on each opening so the selected row gets the selected color. Picking a row marks the
 * filter as used, closes the popup and, only if the index changed, updates the text and calls the
 * listener. setFilterData must run before the first click, since the item list is lateinit.
 */
package com.soltalio.yflink.library.resources.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import cn.belnorex.ui.core.R.color as ColorRes
import app.resources.drawable.DrawableIds
import cn.belnorex.ui.core.R.layout as LayoutRes
import app.resources.drawable.ViewIds
import app.ui.adapter.StatusPopupAdapter
import app.divider.PickItem
import app.ui.model.TextIconActionItem
import app.ui.decoration.DividerItemDecoration

/**
 * 筛选控件
 */
class FilterLinearLayout<T : Any> @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var filterTextView: TextView
    /**
     * Becomes true on the first pick from the popup and is never reset here. It selects the
     * "active" arrow icons.
     */
    private var expanded = false
    private lateinit var filterItemDatas: List<PickItem<T>>
    /**
     * Position in filterItemDatas of the shown choice.
     */
    private var selectedIndex: Int = 0

    private lateinit var popupContentAdapter: MultiTypeAdapter
    /**
     * Both colors hold color resource ids, not color values: the bar resolves selectedTextColor
     * through ContextCompat.getColor, so the setters should receive resource ids too.
     */
    private var selectedTextColor = ColorRes.resources_color_052f6d
    private var normalTextColor = ColorRes.resources_color_33
    private lateinit var recordStatusPopupWindow: PopupWindow
    private var itemSelectedListener: OnItemSelectedListener<T>? = null

    init {
        // The background is set from a color resource through getDrawable.
        background = ContextCompat.getDrawable(context, ColorRes.resources_color_ff)
        orientation = VERTICAL
        filterTextView = TextView(context).apply {
            setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(DrawableIds.resources_ic_unfold_inactive), null)
            compoundDrawablePadding = app.util.AppUtils.dpToPx(6f)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, ColorRes.resources_color_33))
            textSize = 14f
        }

        val topDivider = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, ColorRes.resources_color_divider))
        }
        // The children stack vertically: a 0.5 dp divider, the text with 18 dp margins above and
        // below, then another 0.5 dp divider.
        addView(topDivider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.util.AppUtils.dpToPx(0.5f)))


        addView(filterTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = app.util.AppUtils.dpToPx(18f)
            bottomMargin = app.util.AppUtils.dpToPx(18f)
        })


        val bottomDivider = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, ColorRes.resources_color_divider))
        }
        addView(bottomDivider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.util.AppUtils.dpToPx(0.5f)))

        popupContentAdapter = MultiTypeAdapter().apply {
            register(TextIconActionItem::class.java, StatusPopupAdapter())
        }

        // The inflated root becomes the popup content, and the RecyclerView inside it is set up in
        // place.
        val recyclerView = LayoutInflater.from(context).inflate(LayoutRes.resources_layout_status_popup_content, null).apply {
            findViewById<RecyclerView>(ViewIds.rv_policy_change_record_popup_content).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(DividerItemDecoration(
                        app.util.AppUtils.dpToPx(0.5f), ContextCompat.getColor(context, ColorRes.resources_color_e5), app.util.AppUtils.dpToPx(15f), app.util.AppUtils.dpToPx(15f), false, true))
                adapter = popupContentAdapter
            }
        }

        // A focusable popup that is also outside-touchable closes when the user touches outside
        // it.
        recordStatusPopupWindow = PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        recordStatusPopupWindow.isOutsideTouchable = true
        // Every way the popup closes, whether by a touch outside or by dismiss, passes through
        // onPopupDismissed, which sets the arrow back to its "unfold" form.
        recordStatusPopupWindow.setOnDismissListener { onPopupDismissed(context) }
        isFocusable = true
        isClickable = true
        // A click anywhere on the layout toggles the popup.
        setOnClickListener(this::onToggleClicked)
    }

    private fun onToggleClicked(view: View) {
        // Closing path: the icon is set here and then again by the dismiss listener, with the same
        // result.
        if (recordStatusPopupWindow.isShowing) {
            // hide popup
            if (expanded) {
                filterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(DrawableIds.resources_ic_unfold_active), null)
            } else {
                filterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(DrawableIds.resources_ic_unfold_inactive), null)
            }
            recordStatusPopupWindow.dismiss()
        } else {
            // show popup
            if (expanded) {
                filterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(DrawableIds.resources_ic_fold_active), null)
            } else {
                filterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(DrawableIds.resources_ic_fold_inactive), null)
            }
            // The items are rebuilt on each opening so their colors reflect the current
            // selectedIndex and color settings.
            popupContentAdapter.items = getPopupWindowItems()
            popupContentAdapter.notifyDataSetChanged()
            // The popup is anchored directly below this view, with no offset.
            recordStatusPopupWindow.showAsDropDown(view, 0, 0)
        }
    }

    private fun onPopupDismissed(context: Context) {
        if (expanded) {
            filterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(DrawableIds.resources_ic_unfold_active), null)
        } else {
            filterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(DrawableIds.resources_ic_unfold_inactive), null)
        }
    }


    private fun getPopupWindowItems(): MutableList<TextIconActionItem> {
        return filterItemDatas.mapIndexed { index, pack ->
            val text = pack.text
            // The row at selectedIndex gets selectedTextColor and the others get normalTextColor.
            // The trailing lambda is the row's action.
            TextIconActionItem(text, if (selectedIndex == index) selectedTextColor else normalTextColor) {
                expanded = true
                filterTextView.setTextColor(ContextCompat.getColor(context, selectedTextColor))
                filterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(DrawableIds.resources_ic_unfold_active), null)
                // This dismiss triggers onPopupDismissed, which sets the same unfold-active icon
                // because expanded is now true.
                recordStatusPopupWindow.dismiss()
                // Picking the row that is already selected only closes the popup. Example: with
                // selectedIndex 0, picking row 2 stores 2, shows its text and reports (2, value).
                if (selectedIndex != index) {
                    selectedIndex = index
                    filterItemDatas.getOrNull(index)?.let {
                        filterTextView.text = it.text
                        itemSelectedListener?.onItemSelected(selectedIndex, it.value)
                    }
                }
            }
        }.toMutableList()
    }

    /**
     * Shows the first item's text, or nothing for an empty list. selectedIndex returns to 0 to
     * match; expanded keeps its value.
     */
    fun setFilterData(data: List<PickItem<T>>) {
        filterItemDatas = data
        selectedIndex = 0
        val first = filterItemDatas.getOrNull(0)
        filterTextView.text = first?.text
    }

    fun setItemSelectedListener(onItemSelectedListener: OnItemSelectedListener<T>) {
        itemSelectedListener = onItemSelectedListener
    }

    /**
     * Takes effect the next time the popup opens, because rows are built at that point.
     */
    fun setNormalTextColor(normalTextColor: Int) {
        this.normalTextColor = normalTextColor
    }

    fun setSelectedTextColor(selectedTextColor: Int) {
        this.selectedTextColor = selectedTextColor
    }

    interface OnItemSelectedListener<T> {
        fun onItemSelected(position: Int, value: T)
    }
}
