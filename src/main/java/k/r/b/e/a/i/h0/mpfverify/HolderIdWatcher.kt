/*
 * Text watcher that mirrors the ID field into holderInfo.idNumber. A cleared field is stored as
 * null rather than an empty string. The bind button is refreshed after every edit. The before and
 * on-change hooks do nothing.
 */
package k.r.b.e.a.i.h0.mpfverify

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfHolderInfoFragment

class HolderIdWatcher(private val fragment: MpfHolderInfoFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (s == null || s.isEmpty()) {
            fragment.viewModel.holderInfo.idNumber = null
        } else {
            fragment.viewModel.holderInfo.idNumber = s.toString()
        }
        fragment.updateBindButton()
    }

    override fun beforeTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int
    ) {
    }

    override fun onTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int
    ) {
    }
}
