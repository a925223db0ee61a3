// Views of layout account_activity_bind_precautions, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.account_activity_bind_precautions

import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.R

/**
 * Every read runs findViewById on the activity again and nothing is cached, so these getters work
 * only once this layout is the content view.
 */
val Activity.ct_bind_precautions: CustomToolbar
    get() = findViewById(R.id.ct_bind_precautions)

val Activity.web_view_reader: WebView
    get() = findViewById(R.id.web_view_reader)

val Activity.pb_loading: ProgressBar
    get() = findViewById(R.id.pb_loading)

/**
 * The declared type is the cast target: if the id names a view of another class, reading it throws
 * ClassCastException.
 */
val Activity.flel_page_status: FailedLoadingEmptyLayout
    get() = findViewById(R.id.flel_page_status)

val Activity.rtv_agreement_disagree: RoundTextView
    get() = findViewById(R.id.rtv_agreement_disagree)

/**
 * The agree and disagree buttons differ only by id.
 */
val Activity.rtv_agreement_agree: RoundTextView
    get() = findViewById(R.id.rtv_agreement_agree)
