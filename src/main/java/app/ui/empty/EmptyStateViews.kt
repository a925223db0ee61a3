/*
 * Builds standalone placeholder views for empty, failed and loading states. Each call inflates a
 * fresh layout with a null root and returns it for the caller to attach, so nothing is kept
 * between calls. createNoResultView is createEmptyView with a different description. The loading
 * builder chooses between a big and a plain layout, and the two treat the background argument
 * differently.
 */
package app.ui.empty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belnorex.ui.core.roundview.RoundLinearLayout

import cn.belnorex.ui.core.R.color as ColorRes
import app.resources.drawable.DrawableIds
import cn.belnorex.ui.core.R.layout as LayoutRes
import app.resources.drawable.StringResources
import app.resources.drawable.ViewIds

object EmptyStateViews {

    fun createNoResultView(context: Context): View {
        return createEmptyView(context, descRes = StringResources.resources_text_product_no_result)
    }

    /**
     * backgroundRes is passed to setBackgroundResource, so it is a resource id. action fires only
     * when actionTextRes is given; otherwise the action view is hidden. Without iconRes the
     * no-product drawable is shown.
     */
    fun createEmptyView(
        context: Context,
        backgroundRes: Int = ColorRes.resources_color_ff,
        descRes: Int = StringResources.resources_text_no_result,
        actionTextRes: Int? = null,
        iconRes: Int? = null,
        action:((View)->Unit) = NoOpViewAction
    ): View {
        val v = LayoutInflater.from(context).inflate(LayoutRes.resources_layout_empty, null)
        v.setBackgroundResource(backgroundRes)
        v.findViewById<TextView>(ViewIds.tv_desc).setText(descRes)
        val actionView = v.findViewById<TextView>(ViewIds.tv_action)
        if (actionTextRes != null) {
            actionView.setText(actionTextRes)
            actionView.visibility = View.VISIBLE
            // The listener passes the clicked view on to action.
            actionView.setOnClickListener {
                action.invoke(it)
            }
        } else {
            actionView.visibility = View.GONE
        }
        if (iconRes != null) {
            v.findViewById<ImageView>(ViewIds.iv_icon)
                .setImageDrawable(context.getDrawable(iconRes))
        } else {
            v.findViewById<ImageView>(ViewIds.iv_icon)
                .setImageDrawable(context.getDrawable(DrawableIds.resources_ic_no_product))
        }
        return v
    }

    /**
     * JvmStatic lets Java call this as a static method.
     */
    @JvmStatic
    fun createFailedView(
        context: Context,
        backgroundRes: Int = ColorRes.resources_color_ff
    ): View {
        val v = LayoutInflater.from(context).inflate(LayoutRes.resources_layout_failed, null)
        v.setBackgroundResource(backgroundRes)
        return v
    }

    /**
     * backgroundColor is a colour resource id. The big layout resolves it with
     * ContextCompat.getColor for the rounded content, and the plain layout uses it directly as a
     * background resource. loadingBackgroundRes only affects the big layout's fl_loading frame. An
     * empty loadingText hides the text view in both layouts.
     */
    fun createLoadingView(
        context: Context,
        backgroundColor: Int = ColorRes.resources_color_ff,
        isBig: Boolean = false,
        loadingText: String = "",
        loadingBackgroundRes: Int = ColorRes.resources_color_80_00
    ): View {
        val v = if (isBig) {
            LayoutInflater.from(context).inflate(LayoutRes.resources_layout_loading_big, null).apply {
                val loadingFrame = findViewById<FrameLayout>(ViewIds.fl_loading)
                loadingFrame.setBackgroundResource(loadingBackgroundRes)

                val contentLayout = findViewById<RoundLinearLayout>(ViewIds.rll_loading_layout)
                // Sets the colour on the RoundLinearLayout delegate and then calls its
                // updateBackground.
                contentLayout.delegate.apply {
                    this.backgroundColor = ContextCompat.getColor(context, backgroundColor)
                    updateBackground()
                }
                val loadingTextView = findViewById<TextView>(ViewIds.tv_loading_text)
                if (loadingText.isNotEmpty()) {
                    loadingTextView.text = loadingText
                    loadingTextView.visibility = View.VISIBLE
                } else {
                    loadingTextView.visibility = View.GONE
                }
            }
        } else {
            LayoutInflater.from(context).inflate(LayoutRes.resources_layout_loading, null).apply {
                setBackgroundResource(backgroundColor)
                val loadingTextView = findViewById<TextView>(ViewIds.tv_loading_text)
                if (loadingText.isNotEmpty()) {
                    loadingTextView.text = loadingText
                    loadingTextView.visibility = View.VISIBLE
                } else {
                    loadingTextView.visibility = View.GONE
                }
            }
        }

        return v
    }
}
