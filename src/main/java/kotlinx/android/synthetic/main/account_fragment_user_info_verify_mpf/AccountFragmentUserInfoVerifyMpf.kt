// Views of layout account_fragment_user_info_verify_mpf, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.account_fragment_user_info_verify_mpf

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import com.soltalio.yflink.module.account.R

/**
 * Reads go through requireView(), so using these outside the fragment's view lifetime throws
 * IllegalStateException.
 */
val Fragment.cet_account_holder_english_name: EditTextFieldView
    get() = requireView().findViewById(R.id.cet_account_holder_english_name)

/**
 * view_under_line_two and tv_enter_correct_format_two also exist, with the same ids, in the EB
 * verification and EB add-account packages, so the import chooses the file.
 */
val Fragment.view_under_line_two: View
    get() = requireView().findViewById(R.id.view_under_line_two)

val Fragment.tv_enter_correct_format_two: TextView
    get() = requireView().findViewById(R.id.tv_enter_correct_format_two)

val Fragment.tv_mpf_date_of_birth: TextView
    get() = requireView().findViewById(R.id.tv_mpf_date_of_birth)

val Fragment.cet_mpf_holder_identification_number: EditTextFieldView
    get() = requireView().findViewById(R.id.cet_mpf_holder_identification_number)

/**
 * Shares its name and id with the next button of the EB verification layout.
 */
val Fragment.rtv_verify_next: RoundTextView
    get() = requireView().findViewById(R.id.rtv_verify_next)
