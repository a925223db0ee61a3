/*
 * Adds the NEW_TASK and CLEAR_TASK flags to a Postcard, so the route starts in a fresh task.
 */
package app.account.session

import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard

object ClearTaskFlagSetter : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
