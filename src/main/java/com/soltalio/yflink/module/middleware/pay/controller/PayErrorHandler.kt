/*
 * Failure callback that the retry loader passes to createPayment. It first returns the QR overlay
 * to its failed state, then chooses a message. Non-ApiException errors, and ApiException errors
 * with a null code, get the network retry toast. The listed codes show nothing more. Any other
 * code goes to the optional ErrorHandler, with BackPressAction as its follow-up, when that handler
 * accepts it; otherwise it falls back to the same toast.
 */
package com.soltalio.yflink.module.middleware.pay.controller

import app.divider.AppToast
import app.resources.drawable3.StringResourceIds
import app.resources.drawable3.ViewIds
import app.payment.select.BackPressAction
import pay.select.callback.ErrorHandler
import app.network.response.ApiException
import cn.belnorex.ui.core.FailedLoadingEmptyLayout

class PayErrorHandler(
    private val fragment: FPSPayFragment,
    private val errorHandler: ErrorHandler?,
): (@ParameterName(name = "error") Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The failed view is scheduled before any message for every error, so the retry button is
        // available whichever branch follows.
        fragment.requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.fle_qr_status)
            .scheduleShowFailed()
        fragment.context!!.run {
            when (error) {
                is ApiException -> {
                    // These codes show no message here
                    when (error.code) {
                        null -> {
                            AppToast.makeNeutral(
                                this,
                                getString(StringResourceIds.resources_text_network_exception_and_retry)
                            ).show()
                        }
                        200009 -> {
                        }
                        200010 -> {
                        }
                        200016 -> {
                        }
                        200026 -> {
                        }
                        1891 -> {
                        }
                        1876 -> {
                        }
                        200414 -> {
                        }
                        200415 -> {
                        }
                        1895 -> {
                        }
                        else -> {
                            var handled = false
                            // If errorHandler is null, this comparison is false and the toast
                            // below is shown instead.
                            if (errorHandler?.canHandle(error) == true) {
                                errorHandler.showError(
                                    error,
                                    block = BackPressAction(fragment),
                                )
                                handled = true
                            }
                            if (!handled) {
                                AppToast.makeNeutral(
                                    this,
                                    getString(StringResourceIds.resources_text_network_exception_and_retry)
                                ).show()
                            }
                        }
                    }
                }
                else -> {
                    AppToast.makeNeutral(
                        this,
                        getString(StringResourceIds.resources_text_network_exception_and_retry)
                    ).show()
                }
            }
        }
    }
}
