/*
 * Row data: title resource, optional right text, arrow flag and tap action.
 */
package mine.settings.items

import android.content.Context

import androidx.annotation.StringRes

class SettingItem(
    @StringRes val titleRes: Int,
    var rightText: String = "",
    val arrowVisible: Boolean,
    val clickAction: (Context) -> Unit
)
