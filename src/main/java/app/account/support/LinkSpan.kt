/*
 * Clickable text span that passes each clicked view to the listener.
 */
package app.account.support

import android.text.style.ClickableSpan
import android.view.View

internal class LinkSpan(private val listener: (View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        listener(widget)
    }
}
