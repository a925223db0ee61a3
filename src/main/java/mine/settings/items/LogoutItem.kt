/*
 * Row data: a title string resource plus an action run with a Context.
 */
package mine.settings.items

import android.content.Context

import androidx.annotation.StringRes

class LogoutItem(@StringRes val titleRes: Int, val clickAction: (Context) -> Unit)
