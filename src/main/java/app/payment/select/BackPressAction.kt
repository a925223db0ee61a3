/*
 * Forwards a back press to the fragment's activity, and does nothing once the fragment is
 * detached.
 */
package app.payment.select

import com.soltalio.yflink.module.middleware.pay.controller.FPSPayFragment

class BackPressAction(
    private val fragment: FPSPayFragment
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
