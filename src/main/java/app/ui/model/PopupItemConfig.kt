package app.ui.model

import android.content.Context

import cn.belnorex.ui.core.R.color as ColorRes

/**
 * Popup row, as OptionItemAdapter shows it: iconResId is the row's text (a string resource, shown
 * unless tip is set) and textResId that text's colour (a colour resource); optional sub-text in
 * colorRes, and tip. clickAction receives a Context.
 */
class PopupItemConfig (
    val iconResId: Int,
    val textResId: Int,
    val showDivider: Boolean = true,
    val optionSubText: String = "",
    val colorRes: Int = ColorRes.resources_color_052f6d,
    val tip: String? = null,
    val clickAction: (Context) -> Unit
)
