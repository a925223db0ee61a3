/*
 * Ties the pre-client identity number field to the view model and to the next button's look and
 * enabled state.
 */
package k.r.b.e.a.i.verification.preclient

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.soltalio.yflink.module.account.R.color as ColorResources
import app.resources.drawable2.ViewIds
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.controller.userverification.preclient.PreClientUserInfoVerifyFragment

/**
 * Copies the field into the view model's identity number on every edit. The next button is enabled
 * only while that value is non-empty.
 */
class PreClientInputWatcher(private val fragment: PreClientUserInfoVerifyFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // A null Editable stores null, which the check below treats like an empty field.
        fragment.accountViewModel.accountInfo.identityNumber = editable?.toString()
        val identityNumber = fragment.accountViewModel.accountInfo.identityNumber
        // isNullOrEmpty does not trim, so a field holding only spaces still enables the button.
        if (identityNumber.isNullOrEmpty()) {
            val rtv = fragment.requireView().findViewById<RoundTextView>(ViewIds.rtv_verify_next)
            // The dimmer resources_color_4d_052f6d marks the disabled state and
            // resources_color_052f6d the enabled one. The color and isEnabled are always set
            // together, so the look matches whether taps are accepted.
            rtv.delegate.backgroundColor = ContextCompat.getColor(fragment.context!!, ColorResources.resources_color_4d_052f6d)
            rtv.delegate.updateBackground(); rtv.isEnabled = false
        } else {
            val rtv = fragment.requireView().findViewById<RoundTextView>(ViewIds.rtv_verify_next)
            rtv.delegate.backgroundColor = ContextCompat.getColor(fragment.context!!, ColorResources.resources_color_052f6d)
            rtv.delegate.updateBackground(); rtv.isEnabled = true
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
