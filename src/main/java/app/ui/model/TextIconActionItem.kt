package app.ui.model

import android.content.Context

/**
 * Same as TextActionItem, plus an icon resource id.
 */
class TextIconActionItem(
    val itemText: String,
    val iconRes: Int,
    val clickAction: (Context) -> Unit
)
