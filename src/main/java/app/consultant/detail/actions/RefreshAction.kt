/*
 * Adapts the activity's static refresh hook to a (Context, DialogHelper) callback; both arguments
 * are ignored and only the stored activity is used.
 */
package app.consultant.detail.actions

import android.content.Context
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity
import app.ui.dialog.DialogHelper

class RefreshAction(private val activity: DorraToDetailActivity) : 
    (Context, DialogHelper) -> Unit {
    
    override fun invoke(context: Context, dialog: DialogHelper) {
        DorraToDetailActivity.onRefreshRequested(activity)
    }
}
