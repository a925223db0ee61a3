/*
 * Adapts a no-argument action into a Context callback that ignores the Context.
 */
package app.account.session

import android.content.Context

class InvokeAction(
    private val action: () -> Unit
) : Function1<Context, Unit> {

    override fun invoke(context: Context) {
        action()
    }
}
