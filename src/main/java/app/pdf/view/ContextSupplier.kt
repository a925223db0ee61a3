package app.pdf.view

import android.content.Context
import android.view.ViewGroup

/**
 * Helper class to provide a [Context] from a [ViewGroup] on [invoke].
 */
internal class ContextSupplier(private val group: ViewGroup) : () -> Context {
    /**
     * Reads group.context on each call instead of keeping a copy.
     */
    override fun invoke(): Context = group.context
}
