/*
 * Adapts a no-argument action into a Context callback that ignores its Context.
 */
package app.dorrato.detail

import android.content.Context

class ContextInvokeLambda(
    private val action: () -> Unit
) : (Context) -> Unit {

    override fun invoke(context: Context) {
        action()
    }

}
