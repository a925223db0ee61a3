/*
 * Keeps bindRequest.name in step with the name field: after each edit it stores the text, or null
 * when the field is empty, and then calls fragment.updateButtons.
 */
package account.linkcompany.life.verification

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.linkcompany.life.PolicyHolderInfoFragment

/**
 * 被投保人姓名变动回调的监听类
 */
class PolicyHolderNameWatcher(
    private val fragment: PolicyHolderInfoFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Clearing the field stores null so an empty name reads as unset; the other two TextWatcher
     * callbacks do nothing.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable == null || editable.isEmpty()) {
            fragment.viewModel.bindRequest.name = null
        } else {
            fragment.viewModel.bindRequest.name = editable.toString()
        }
        fragment.updateButtons()
    }
}
