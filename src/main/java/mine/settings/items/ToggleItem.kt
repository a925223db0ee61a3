/*
 * Toggle row data; clickAction receives the context and the switch's checked state.
 */
package mine.settings.items

import android.content.Context

import androidx.annotation.StringRes

class ToggleItem(
    @StringRes val titleRes: Int,
    val checked: Boolean,
    val showDescription: Boolean,
    val clickAction: (Context, Boolean) -> Unit
)
