/*
 * No-op postcard block, the default block of navigateActivityWithCallbacks; it leaves the postcard
 * unchanged.
 */
package app.route.hooks

import com.alibaba.android.arouter.facade.Postcard

internal val EmptyActivityPostcardBlock: (Postcard) -> Unit = {}
