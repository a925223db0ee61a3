/*
 * Passes the member at an index to the action, or null when the index is out of range.
 */
package app.ui.util

import app.policy.medical.MemberSummary

class ItemIndexAction(private val action: (MemberSummary?) -> Unit, private val items: List<MemberSummary>) : (Int) -> Unit {

    override fun invoke(index: Int) {
        action(items.getOrNull(index))
    }
}
