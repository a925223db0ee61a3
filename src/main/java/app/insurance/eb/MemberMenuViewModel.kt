/*
 * Converts a member-menu response passed in by the caller into a selection list published through
 * memberMenu. Null member entries are skipped, and a null detail list produces an empty selection.
 * Errors go unchanged to the caller's callback.
 */
package app.insurance.eb

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.policy.clinical.MemberItem
import app.policy.clinical.MemberSelectionList
import com.soltalio.yflink.network.model.policy.EbMemberMenuListData

class MemberMenuViewModel : ViewModel() {
    val memberMenu = MutableLiveData<MemberSelectionList>()
    fun handleMemberMenu(data: EbMemberMenuListData) {
        memberMenu.value = MemberSelectionList(
            data.memberDetailList.orEmpty().mapNotNullTo(arrayListOf()) { memberDetailItem ->
                memberDetailItem?.let { MemberItem(it) }
            }
        )
    }

    fun handleMemberMenuError(errorBlock: (Throwable) -> Unit, e: Throwable) {
        errorBlock(e)
    }
}
