// Views of layout account_fragment_eb_phone_verification, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.account_fragment_eb_phone_verification

import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.R

/**
 * Each getter goes through requireView(), so it throws IllegalStateException while the fragment
 * has no view.
 */
val Fragment.ct_eb_phone_verify: CustomToolbar
    get() = requireView().findViewById(R.id.ct_eb_phone_verify)

val Fragment.tv_hint: TextView
    get() = requireView().findViewById(R.id.tv_hint)

/**
 * If the layout puts a class other than VerificationCodeView under this id, the read throws
 * ClassCastException.
 */
val Fragment.vcv_codes: VerificationCodeView
    get() = requireView().findViewById(R.id.vcv_codes)

val Fragment.tv_get_code_label: TextView
    get() = requireView().findViewById(R.id.tv_get_code_label)

val Fragment.tv_get_code: TextView
    get() = requireView().findViewById(R.id.tv_get_code)

/**
 * This is a ConstraintLayout Group: it shows no text of its own and only sets the visibility of
 * the views it references.
 */
val Fragment.tv_get_code_hint: Group
    get() = requireView().findViewById(R.id.tv_get_code_hint)

val Fragment.tv_next_step: RoundTextView
    get() = requireView().findViewById(R.id.tv_next_step)
