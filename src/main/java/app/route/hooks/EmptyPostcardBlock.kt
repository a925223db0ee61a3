/*
 * No-op postcard block, the default block of navigateToPath; it leaves the postcard unchanged.
 */
package app.route.hooks

import com.alibaba.android.arouter.facade.Postcard

internal val EmptyPostcardBlock: (Postcard) -> Unit = {}
