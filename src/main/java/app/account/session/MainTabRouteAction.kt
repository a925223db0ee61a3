/*
 * Sets up a route so it opens in a fresh, cleared task with tab index 3 passed as an extra.
 */
package app.account.session

import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard

object MainTabRouteAction : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK) // 清空任务栈
        postcard.withInt("tab_index", 3)
    }
}
