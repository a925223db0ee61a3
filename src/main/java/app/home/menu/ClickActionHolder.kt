/*
 * Wraps a single callback that receives a Context; it cannot be reassigned.
 */
package app.home.menu

import android.content.Context

class ClickActionHolder(
    val clickAction: (Context) -> Unit
)
