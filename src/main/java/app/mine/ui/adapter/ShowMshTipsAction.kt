/*
 * Tap handler for the notes icon on the MSH premium label; it shows a tips dialog with the MSH
 * tips text, using the holder's context.
 */
package app.mine.ui.adapter

import android.view.View
import app.account.session.CommonDialogs
import app.resources.drawable.StringResources

class ShowMshTipsAction(private val holder: SectionContentDelegate.SectionContentHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        // Show the notes tips
        val context = holder.itemView.context
        CommonDialogs.buildTipsDialog(
            context, null, context.getString(StringResources.resources_text_msh_tips)
        ).show()
    }
}
