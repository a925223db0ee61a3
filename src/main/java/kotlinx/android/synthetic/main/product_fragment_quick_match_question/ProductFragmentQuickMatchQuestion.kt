// Views of layout product_fragment_quick_match_question, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.product_fragment_quick_match_question

import androidx.fragment.app.Fragment
import com.soltalio.yflink.R

val Fragment.product_cyv_match_choice: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.product_cyv_match_choice)

