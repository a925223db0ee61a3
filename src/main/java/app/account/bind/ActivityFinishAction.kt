package app.account.bind

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

/**
 * Navigation callback that ends the calling screen with RESULT_OK once the next screen has been
 * opened.
 */
class ActivityFinishAction(private val activity: Activity) : NavCallback() {
    override fun onArrival(postcard: Postcard?) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
