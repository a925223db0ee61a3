package app.ui.model

import android.content.Context

import cn.belnorex.ui.core.R.color as ColorRes

/**
 * Popup row, as OptionItemAdapter shows it: textResId is the row's text (a string resource, shown
 * unless tip is set) and textColorRes that text's colour (a colour resource); enabled rows take
 * clicks; optional sub-text in colorRes, and tip. clickAction receives a Context.
 */
class PopupItemConfig (
    val textResId: Int,
    val textColorRes: Int,
    val enabled: Boolean = true,
    val optionSubText: String = "",
    val colorRes: Int = ColorRes.resources_color_052f6d,
    val tip: String? = null,
    val clickAction: (Context) -> Unit
)
