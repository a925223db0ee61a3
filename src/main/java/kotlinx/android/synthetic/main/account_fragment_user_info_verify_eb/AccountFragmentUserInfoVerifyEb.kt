// Views of layout account_fragment_user_info_verify_eb, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.account_fragment_user_info_verify_eb

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import com.soltalio.yflink.module.account.R

/**
 * Each getter calls requireView() and throws IllegalStateException when the fragment has no view;
 * nothing is cached, so every read searches the view tree again.
 */
val Fragment.cet_eb_policy_number: EditTextFieldView
    get() = requireView().findViewById(R.id.cet_eb_policy_number)

val Fragment.view_under_line_one: View
    get() = requireView().findViewById(R.id.view_under_line_one)

val Fragment.tv_enter_correct_format_one: TextView
    get() = requireView().findViewById(R.id.tv_enter_correct_format_one)

val Fragment.cet_eb_member_id: EditTextFieldView
    get() = requireView().findViewById(R.id.cet_eb_member_id)

val Fragment.view_under_line_two: View
    get() = requireView().findViewById(R.id.view_under_line_two)

val Fragment.tv_enter_correct_format_two: TextView
    get() = requireView().findViewById(R.id.tv_enter_correct_format_two)

val Fragment.tv_eb_date_of_birth: TextView
    get() = requireView().findViewById(R.id.tv_eb_date_of_birth)

/**
 * The only name here not also declared in account_fragment_add_eb_account; it shares its name with
 * a getter in account_fragment_user_info_verify_mpf, and since both packages read the same R
 * class, both reach the same id.
 */
val Fragment.rtv_verify_next: RoundTextView
    get() = requireView().findViewById(R.id.rtv_verify_next)
