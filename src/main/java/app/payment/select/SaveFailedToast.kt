/*
 * Shows a neutral save-failed toast. Calling this after the fragment detaches throws on the
 * force-unwrapped context.
 */
package app.payment.select

import app.divider.AppToast
import com.soltalio.yflink.module.middleware.R
import com.soltalio.yflink.module.middleware.pay.controller.FPSPayFragment

class SaveFailedToast(
    private val fragment: FPSPayFragment
) : () -> Unit {
    override fun invoke() {
        AppToast.makeNeutral(fragment.context!!, fragment.getString(R.string.resources_text_save_failed)).show()
    }
}
