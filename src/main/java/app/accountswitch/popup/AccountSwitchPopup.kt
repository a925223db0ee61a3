/*
 * Shows a full-width drop-down listing account group titles and account entries, plus an
 * add-account row. The init block registers one row binder per model type on a shared multi-type
 * adapter, inflates the content, attaches the vertical RecyclerView and sets the popup flags;
 * callers then fill the adapter's items and call showAsDropDown. Each show sizes the window to the
 * space left below the anchor. A touch listener on the root view dismisses the popup when a touch
 * is released below or beside the content block, so the tinted background acts as a tap-to-close
 * area.
 */
package app.accountswitch.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.account.switcher.AccountSwitchOptionAdapter
import app.account.switcher.AccountSwitchTitleAdapter
import app.accountswitch.model.AccountOption
import app.accountswitch.model.AccountTitle
import com.drakeet.multitype.MultiTypeAdapter

class AccountSwitchPopup(context: Context) : PopupWindow(context) {
    val contentLayout: LinearLayout
    val recyclerView: RecyclerView
    /**
     * Only AccountTitle and AccountOption are registered, so the item list should hold just those
     * two types.
     */
    val adapter = MultiTypeAdapter()
    /**
     * Receives the clicked row's context and runs before the popup is dismissed; when null, the
     * add-account row only closes the popup.
     */
    var onAddAccount: ((Context) -> Unit)? = null

    init {
        adapter.register(AccountTitle::class.java, AccountSwitchTitleAdapter())
        adapter.register(AccountOption::class.java, AccountSwitchOptionAdapter())
        val contentView = LayoutInflater.from(context).inflate(R.layout.middleware_layout_account_switch_popup_content, null)
        contentView.findViewById<ConstraintLayout>(R.id.cl_add_link_company_record).setOnClickListener { onAddAccountClick(it) }
        contentLayout = contentView.findViewById(R.id.ll_popup_content)

        recyclerView = contentView.findViewById(R.id.rv_account_switch_popup_content)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        isOutsideTouchable = true
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        // This tinted background fills the space around the content block, which handleTouch
        // treats as the outside area.
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(contentView.context, R.color.resources_color_80_00)))
        // handleTouch returns true, so this listener consumes every touch that reaches the root
        // view.
        contentView.setOnTouchListener { v: View?, event: MotionEvent -> handleTouch(v!!, event) }
    }

    /**
     * The add-account row runs onAddAccount, then closes the popup.
     */
    private fun onAddAccountClick(view: View){
        onAddAccount?.invoke(view.context)
        dismiss()
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        // Height is recomputed on each show from the anchor's position and set before the super
        // call so the window opens at that size.
        height = getMaxAvailableHeight(anchor)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    fun handleTouch(view: View, event: MotionEvent): Boolean {
        // Only the bottom, left and right edges are checked; the top edge is not. Example: content
        // bottom 600, release at y=800 dismisses, while a release at y=300 inside the left/right
        // bounds keeps the popup open.
        val contentBottom = contentLayout.bottom
        val contentLeft = contentLayout.left
        val contentRight = contentLayout.right
        val touchY = event.y
        val touchX = event.x
        if (event.action == MotionEvent.ACTION_UP) {
            if (touchY > contentBottom || touchX < contentLeft || touchX > contentRight) {
                dismiss()
            }
        }
        // Called for every touch event, not only ACTION_UP.
        view.performClick()
        return true
    }
}
