/*
 * Row action: passes its item to the popup's listener, if one is set, then dismisses the popup.
 */
package app.divider

import android.content.Context

class ChoosePopupClickHandler<T>(
    private val popup: ChoosePopupWindow<T>,
    private val item: ChooseItem<T>,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        popup.listener?.onItemSelected(item)
        popup.dismiss()
    }
}
