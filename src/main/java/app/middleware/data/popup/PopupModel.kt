package app.middleware.data.popup

import android.content.Context

/** A popup the Mine tab shows once: its texts, its link and what its button does. */
class PopupModel(
    val title: String?,
    val content: String?,
    val url: String?,
    val action: ((Context, String?, String?, String?) -> Unit)?
)
