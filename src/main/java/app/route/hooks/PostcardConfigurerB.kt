/*
 * Function object taking an ARouter Postcard; its empty body sets nothing on it.
 */
package app.route.hooks

import com.alibaba.android.arouter.facade.Postcard

internal object PostcardConfigurerB : (Postcard) -> Unit {
    override fun invoke(p1: Postcard) {
    }
}
