/*
 * Prepares an ARouter postcard so its target starts in a new task that clears the existing one,
 * with tab_index set to 3.
 */
package app.account.session

import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard

object MainTabRouter : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        with(postcard) {
            withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            withInt("tab_index", 3)
        }
    }
}
