// Views of layout account_fragment_policy_holder_info, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.account_fragment_policy_holder_info

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import com.soltalio.yflink.module.account.R

/**
 * All getters resolve through requireView(), so they can be read only between the creation and the
 * destruction of the fragment's view, and each read repeats the search.
 */
val Fragment.policy_holder_info_toolbar: CustomToolbar
    get() = requireView().findViewById(R.id.policy_holder_info_toolbar)

val Fragment.rl_link_company_record_reminder: RelativeLayout
    get() = requireView().findViewById(R.id.rl_link_company_record_reminder)

val Fragment.cet_policy_holder_english_name: EditTextFieldView
    get() = requireView().findViewById(R.id.cet_policy_holder_english_name)

val Fragment.tv_date_of_birth: TextView
    get() = requireView().findViewById(R.id.tv_date_of_birth)

val Fragment.cet_policy_holder_identification_number: EditTextFieldView
    get() = requireView().findViewById(R.id.cet_policy_holder_identification_number)

/**
 * ll_verify and ll_bind are plain LinearLayouts; these getters only find them and show or hide
 * nothing.
 */
val Fragment.ll_verify: LinearLayout
    get() = requireView().findViewById(R.id.ll_verify)

val Fragment.rtv_next_btn: RoundTextView
    get() = requireView().findViewById(R.id.rtv_next_btn)

val Fragment.ll_bind: LinearLayout
    get() = requireView().findViewById(R.id.ll_bind)

/**
 * rtv_binding and tv_note_items are also declared in the account_fragment_add_eb_account package
 * with the same names and ids, so which one a fragment reaches depends on its import.
 */
val Fragment.rtv_binding: RoundTextView
    get() = requireView().findViewById(R.id.rtv_binding)

val Fragment.tv_skip_binding: TextView
    get() = requireView().findViewById(R.id.tv_skip_binding)

val Fragment.tv_note_items: TextView
    get() = requireView().findViewById(R.id.tv_note_items)
