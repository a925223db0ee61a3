/*
 * Shows a full-width drop-down popup of ProfessionOption rows with multiple selection, where the
 * first option works as a select-all switch. The caller passes the list through
 * setProfessionOptionModelList and calls refreshList; row taps change the selected flags of that
 * shared list in place and redraw it. onConfirmClicked passes the selected options, leaving out
 * the first, to the caller's callback and closes the popup.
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
import app.policy.medical.ProfessionOption
import cn.belnorex.ui.core.roundview.RoundTextView
import com.drakeet.multitype.MultiTypeAdapter
import mine.adapter.ProfessionOptionAdapter

class ProfessionQueryPopup constructor(context: Context): PopupWindow(context) {

    private val professionAdapter = MultiTypeAdapter()
    /**
     * Any use before setProfessionOptionModelList throws UninitializedPropertyAccessException, and
     * an empty list makes first() in the tap handler throw NoSuchElementException.
     */
    private lateinit var professionOptionModelList: MutableList<ProfessionOption>
    /**
     * Never cleared here, so one reset makes every later empty confirmation fire onEmptySelection.
     */
    var resetRequested: Boolean = false
    var onEmptySelection: () -> Unit = {}

    var contentLayout: ConstraintLayout
        private set
    var professionList: RecyclerView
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
        val popupContent = LayoutInflater.from(context).inflate(R.layout.mine_layout_profession_query_popup_content, null)

        contentLayout = popupContent.findViewById(R.id.cl_profession_query_content)
        professionList = popupContent.findViewById(R.id.rv_profession_content)
        resetButton = popupContent.findViewById(R.id.rtv_reset_profession)
        confirmButton = popupContent.findViewById(R.id.rtv_confirm_profession)

        val onProfessionItemListener: (ProfessionOption) -> Unit = {
            val professionName = it.professionName
            // The first option stands for all professions
            if (professionName == professionOptionModelList.first().professionName) {
                // Copies the tapped option's current flag onto every option, the first one
                // included.
                professionOptionModelList.forEach { option -> option.selected = it.selected }
            } else {
                if (it.selected) {
                    // The isNotEmpty check keeps the switch off when the list holds only the first
                    // option, because all on an empty list is true. With options [all, A, B, C]
                    // and A and B already selected, selecting C turns all on.
                    val collectAll = professionOptionModelList.drop(1).let { rest ->
                        rest.isNotEmpty() && rest.all { option -> option.selected }
                    }
                    professionOptionModelList.first().selected = if (collectAll) true else false
                } else {
                    // Any deselection turns the switch off, even when it was on.
                    professionOptionModelList.first().selected = false
                }
            }
            refreshList()
        }
        professionAdapter.register(ProfessionOption::class.java, ProfessionOptionAdapter(onProfessionItemListener))

        professionList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        professionList.adapter = professionAdapter

        resetButton.setOnClickListener { onResetClicked(it)  }

        contentView = popupContent
        width = ViewGroup.LayoutParams.MATCH_PARENT

        isOutsideTouchable = true
        isFocusable = true
        popupContent.setOnTouchListener { view, event -> onPopupTouch(view, event) }
    }

    fun getProfessionOptionModelList(): MutableList<ProfessionOption> {
        return professionOptionModelList
    }

    fun setProfessionOptionModelList(professionOptionModelList: MutableList<ProfessionOption>) {
        this.professionOptionModelList = professionOptionModelList
    }

    private fun onResetClicked(view: View) {
        for (professionModel in professionOptionModelList) {
            professionModel.selected = false
        }
        refreshList()
        resetRequested = true
    }

    fun refreshList() {
        professionAdapter.items = professionOptionModelList
        professionAdapter.notifyDataSetChanged()
    }

    override fun showAsDropDown(anchor: View, xOff: Int, yOff: Int) {
        val colorDrawable = ColorDrawable(ContextCompat.getColor(contentView.context, R.color.resources_color_80_00))
        setBackgroundDrawable(colorDrawable)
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
            // Taps above the panel are never checked. With the panel spanning x 0 to 1080, an
            // ACTION_UP at x 1100 dismisses.
            if (y > bottom || x < left || x > right) {
                dismiss()
            }
        }
        // Runs for every action, and returning true makes the root view consume every touch it
        // gets.
        view.performClick()
        return true
    }

    fun onConfirmClicked(confirmProfessionAction: (List<ProfessionOption>) -> Unit, view: View) {
        // Skip the leading "all" option
        val filterList = professionOptionModelList.drop(1).filter { item -> item.selected }
        // When nothing is selected after a reset, onEmptySelection runs first, and the callback
        // still receives the empty list.
        if (filterList.isEmpty() && resetRequested) {
            onEmptySelection.invoke()
        }
        confirmProfessionAction.invoke(filterList)
        dismiss()
    }


}
