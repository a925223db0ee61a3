package account.linkcompany.life.verification

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.linkcompany.life.PolicyHolderInfoFragment

/**
 * 被投保人ID变动回调的监听类
 */
class PolicyHolderIdNumberWatcher(
    private val fragment: PolicyHolderInfoFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Same rule as the name watcher, applied to idNumber: empty input stores null, and
     * updateBindButton runs after each change.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable == null || editable.isEmpty()) {
            fragment.viewModel.bindRequest.idNumber = null
        } else {
            fragment.viewModel.bindRequest.idNumber = editable.toString()
        }
        fragment.updateButtons()
    }
}
