/*
 * Shows a full-width drop-down popup for picking one area: a left list of DistrictItem groups and
 * a right list of the AreaItem entries of whichever group is expanded. The caller must pass the
 * list through setAreaOverviewModelList and call refreshLists before either list shows anything.
 * Taps change the expanded and selected flags of that shared list in place and redraw through
 * refreshLists or updateDetailList. onConfirmClicked turns those flags into an
 * AreaSelectionParcel, passes it to the caller's callback and closes the popup.
 */
package filter.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mine.payment.R
import app.policy.medical.AreaItem
import app.policy.medical.AreaSelectionParcel
import app.policy.medical.DistrictItem
import cn.belnorex.ui.core.roundview.RoundTextView
import com.drakeet.multitype.MultiTypeAdapter
import mine.adapter.AreaDetailAdapter
import mine.adapter.AreaOverviewAdapter

class AreaQueryPopup constructor(context: Context): PopupWindow(context) {

    private val overviewAdapter = MultiTypeAdapter()
    private val detailAdapter = MultiTypeAdapter()
    /**
     * Held by reference, so flag changes made here show up in the caller's list; any use before
     * setAreaOverviewModelList throws UninitializedPropertyAccessException.
     */
    private lateinit var areaOverviewModelList: MutableList<DistrictItem>
    /**
     * Set only by the reset button and never cleared in this class, so after one reset every later
     * empty confirmation fires onEmptySelection.
     */
    var resetRequested: Boolean = false
    var onEmptySelection: () -> Unit = {}

    var contentLayout: ConstraintLayout
        private set
    var overviewList: RecyclerView
        private set
    var detailList: RecyclerView
        private set
    var resetButton: RoundTextView
        private set
    /**
     * No listener is attached here, so confirmation runs only when outside code calls
     * onConfirmClicked.
     */
    var confirmButton: RoundTextView
        private set

    init {
        val popupContent = LayoutInflater.from(context).inflate(R.layout.mine_layout_area_query_popup_content, null)
        contentLayout = popupContent.findViewById(R.id.cl_area_query_content)
        overviewList = popupContent.findViewById(R.id.rv_area_overview)
        detailList = popupContent.findViewById(R.id.rv_area_detail)
        resetButton = popupContent.findViewById(R.id.rtv_reset_area)
        confirmButton = popupContent.findViewById(R.id.rtv_confirm_area)

        // Matching is by areaOverviewCode, so every group sharing the tapped code expands, and the
        // detail list then shows only the first expanded one.
        val onOverItemListener: (DistrictItem) -> Unit = {
            // Only the tapped overview item stays expanded
            areaOverviewModelList.forEach { item -> item.expanded = item.areaOverviewCode == it.areaOverviewCode }
            refreshLists()
        }
        overviewAdapter.register(DistrictItem::class.java, AreaOverviewAdapter(onOverItemListener))
        // Only the first expanded group takes the tap, and only the detail list is redrawn, not
        // the overview list.
        val onDetailItemListener: (AreaItem) -> Unit = {
            // 将列表中其他未被选中一级不也全部初始化未未选中状态
            areaOverviewModelList.filter { overview -> !overview.expanded }.forEach { overview ->
                overview.areaDetailModelList.forEach { detail -> detail.selected = false }
            }
            areaOverviewModelList.firstOrNull { overview -> overview.expanded }?.areaDetailModelList?.forEach { detail->
                detail.selected = detail.areaDetailName == it.areaDetailName
            }
            updateDetailList()
        }
        detailAdapter.register(AreaItem::class.java, AreaDetailAdapter(onDetailItemListener))

        overviewList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        overviewList.adapter = overviewAdapter

        detailList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        detailList.adapter = detailAdapter

        resetButton.setOnClickListener { onResetClicked(it)  }

        contentView = popupContent
        width = ViewGroup.LayoutParams.MATCH_PARENT

        isOutsideTouchable = true
        isFocusable = true
        popupContent.setOnTouchListener { view, event -> onPopupTouch(view, event) }
    }

    private fun onResetClicked(view: View) {
        // Collapses every group and clears every selection, so the detail list comes back empty
        // after the redraw.
        areaOverviewModelList.forEach { overview ->
            overview.expanded = false
            overview.areaDetailModelList.forEach { detail -> detail.selected = false }
        }
        refreshLists()
        resetRequested = true
    }

    fun getAreaOverviewModelList(): MutableList<DistrictItem> {
        return areaOverviewModelList
    }

    fun setAreaOverviewModelList(areaOverviewModelList: MutableList<DistrictItem>) {
        this.areaOverviewModelList = areaOverviewModelList
    }

    fun refreshLists() {
        overviewAdapter.items = areaOverviewModelList
        overviewAdapter.notifyDataSetChanged()

        updateDetailList()
    }

    override fun showAsDropDown(anchor: View, xOff: Int, yOff: Int) {
        val colorDrawable = ColorDrawable(ContextCompat.getColor(contentView.context, R.color.resources_color_80_00))
        setBackgroundDrawable(colorDrawable)
        // Recomputed on each show so the window fills the space the anchor leaves; the background
        // is reapplied each time as well.
        height = getMaxAvailableHeight(anchor)
        super.showAsDropDown(anchor, xOff, yOff)
    }

    fun onPopupTouch(view: View, event: MotionEvent): Boolean {
        val bottom = contentLayout.bottom
        val left = contentLayout.left
        val right = contentLayout.right
        val x = event.x
        val y = event.y
        val action = event.action
        // A tap outside the content area closes the popup
        if (action == MotionEvent.ACTION_UP) {
            // Taps above the panel are never checked. With the panel's bottom at 600, an ACTION_UP
            // at y 800 dismisses, while one at y 400 within the side bounds does not.
            if (y > bottom || x < left || x > right) {
                dismiss()
            }
        }
        // Runs for every action, and returning true makes the root view consume every touch it
        // gets.
        view.performClick()
        return true
    }

    private fun updateDetailList() {
        // With no expanded group, the detail adapter gets an empty list.
        val detailList = areaOverviewModelList.firstOrNull { overview -> overview.expanded }?.areaDetailModelList ?: ArrayList()

        detailAdapter.items = detailList
        detailAdapter.notifyDataSetChanged()
    }

    fun onConfirmClicked(confirmAreaAction: (AreaSelectionParcel) -> Unit, view: View) {
        // Starts as a default parcel and is replaced only by a selected detail inside an expanded
        // group; with several matches, the last one in list order wins.
        var selectModel: AreaSelectionParcel = AreaSelectionParcel()
        areaOverviewModelList.forEach { overview ->
            if (overview.expanded) {
                overview.areaDetailModelList.forEach { detail ->
                    if (detail.selected) {
                        selectModel = AreaSelectionParcel(
                            overview.areaOverviewCode,
                            overview.areaOverviewName,
                            detail.areaDetailName,
                            detail.areaDetailCode
                        )
                    }
                }
            }
        }

        // onEmptySelection runs before confirmAreaAction, which still receives the same empty
        // parcel.
        if (selectModel.areaDetailName.isEmpty() && resetRequested) {
            onEmptySelection.invoke()
        }
        confirmAreaAction.invoke(selectModel)
        dismiss()
    }


}
