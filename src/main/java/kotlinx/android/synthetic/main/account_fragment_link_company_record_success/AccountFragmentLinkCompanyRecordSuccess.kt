// Views of layout account_fragment_link_company_record_success, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.account_fragment_link_company_record_success

import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.R

val Fragment.tv_processing_result_tips: TextView
    get() = requireView().findViewById(R.id.tv_processing_result_tips)

val Fragment.rtv_processing_complete: RoundTextView
    get() = requireView().findViewById(R.id.rtv_processing_complete)
