/*
 * Reacts to a created payment order by dismissing the loading dialog and sending the user on
 * according to the selected method. FPS and CreditCard navigate within the fragment's navigation
 * graph. Other opens the payment success activity through TaskRouter for a result. Any other
 * method only dismisses the dialog.
 */
package app.payment.select

import androidx.navigation.fragment.NavHostFragment
import com.soltalio.yflink.module.middleware.R
import com.soltalio.yflink.module.middleware.pay.controller.PaySelectFragment
import app.route.hooks.TaskRouter
import app.ui.dialog.DialogHelper
import mine.account.status.PayMethod
import pay.select.model.PaymentOrder

class PayInfoHandler(
    private val dialog: DialogHelper,
    private val payMethod: PayMethod,
    private val fragment: PaySelectFragment
) : (PaymentOrder) -> Unit {
    override fun invoke(payInfo: PaymentOrder) {
        dialog.dialog.dismiss()
        when (payMethod) {
            PayMethod.FPS -> {
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.middleware_action_pay_select_to_fps_pay, null)
            }
            PayMethod.CreditCard -> {
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.middleware_action_pay_select_to_credit_pay, null)
            }
            PayMethod.Other -> {
                // Only this branch uses payInfo, passing it to both the route params and the
                // result handler.
                TaskRouter.routeToForResult(
                    fragment,
                    "/middleware/PaySuccessActivity",
                    CreditPayRouteParams(payMethod, payInfo),
                    callback = CreditPayResultHandler(fragment, payMethod, payInfo)
                )
            }
            else -> {}
        }
    }
}
