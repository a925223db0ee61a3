/*
 * An integer title id paired with a context click action.
 */
package app.home.menu

import android.content.Context

class ServiceEntry(val titleRes: Int, val clickAction: (Context) -> Unit)
