/*
 * Row state for one pay method: mutable selected and enabled flags, a select callback and an
 * optional info callback.
 */
package pay.select.model

import android.content.Context
import mine.account.status.PayMethod

class PayMethodItem(
    val payMethod: PayMethod,
    var selected: Boolean, var enabled: Boolean,
    val hasInfo: Boolean, val selectAction: (Int) -> Unit, val infoAction: ((Context) -> Unit)? = null
)
