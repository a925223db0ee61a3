package app.ui.model

import android.content.Context

/**
 * Same as TextActionItem, plus the colour resource of its text.
 */
class TextIconActionItem(
    val itemText: String,
    val textColorRes: Int,
    val clickAction: (Context) -> Unit
)
