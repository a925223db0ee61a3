/*
 * When invoked, reruns navigateToTarget for one item and view, as the precautions success path
 * does.
 */
package app.message.list

import android.view.View
import app.message.model.MessageModel

class RetryClickAction(
    val adapter: MessageListAdapter,
    val item: MessageModel,
    val view: View
) : () -> Unit {

    override fun invoke() {
        adapter.navigateToTarget(item,view)
    }
}
