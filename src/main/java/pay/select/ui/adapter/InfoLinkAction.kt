/*
 * Runs the item's info action with the stored context on click, doing nothing when the item has
 * none.
 */
package pay.select.ui.adapter

import android.content.Context
import android.view.View
import pay.select.model.PayMethodItem

class InfoLinkAction(private val item:PayMethodItem,private val context:Context):(View)->Unit{
    override fun invoke(view: View) {
        item.infoAction?.invoke(context)
    }
}
