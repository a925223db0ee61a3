/*
 * No-op postcard block, the default block of navigateWithContext; it leaves the postcard
 * unchanged.
 */
package app.route.hooks

import com.alibaba.android.arouter.facade.Postcard

internal val EmptyContextPostcardBlock: (Postcard) -> Unit = {}
