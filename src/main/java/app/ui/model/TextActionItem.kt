/*
 * A text row whose click callback receives a Context.
 */
package app.ui.model

import android.content.Context

class TextActionItem(
    val itemText: String,
    val clickAction: (Context) -> Unit
)
