/*
 * Puts the given source into a Postcard as the int extra "login_launch_source".
 */
package app.account.session

import com.alibaba.android.arouter.facade.Postcard

class LoginLaunchSourceSetter(private val source: Int) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withInt("login_launch_source", source)
    }
}
