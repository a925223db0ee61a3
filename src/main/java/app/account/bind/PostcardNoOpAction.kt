/*
 * A reusable Postcard action that does nothing, used as navigateToPath's default.
 */
package app.account.bind

import com.alibaba.android.arouter.facade.Postcard

object PostcardNoOpAction : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
    }
}
