/*
 * Stacks the views of a layout resource vertically, centred horizontally, and exposes three of its
 * TextViews so callers set the title texts directly. The init block inflates the resource into
 * this view and only then looks up the three views by id, so they must exist in that resource.
 */
package com.soltalio.yflink.library.resources.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.belnorex.ui.core.R.layout as LayoutRes
import app.resources.drawable.ViewIds

/**
 * Custom title layout view with up title, down title, and title
 */
class TitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Up title TextView
     */
    val tvSubUpTitle: TextView

    /**
     * Down title TextView
     */
    val tvSubDownTitle: TextView

    /**
     * Title TextView
     */
    val tvTitle: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        val inflater = LayoutInflater.from(context)
        // Passing this as root attaches the inflated views as children of this layout, which is
        // what lets the id lookups below find them.
        inflater.inflate(LayoutRes.resources_layout_sub_title_view, this)

        tvSubUpTitle = findViewById(ViewIds.tv_up_title)
        tvSubDownTitle = findViewById(ViewIds.tv_down_title)
        tvTitle = findViewById(ViewIds.tv_title)
    }
}
