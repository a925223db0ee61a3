/*
 * Runs the fragment's activity back press when invoked; does nothing once the fragment is
 * detached.
 */
package app.payment.select

import com.soltalio.yflink.module.middleware.pay.controller.PaySelectFragment

class BackPressAction2(private val fragment: PaySelectFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
