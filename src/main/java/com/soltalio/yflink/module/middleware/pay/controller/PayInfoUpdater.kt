/*
 * Success callback for a recreated payment: it has the fragment decode and show the new order's QR
 * image, then rewrites the expiry hint from the order's expiryDate.
 */
package com.soltalio.yflink.module.middleware.pay.controller

import android.widget.TextView
import app.resources.drawable3.StringResourceIds
import app.resources.drawable3.ViewIds
import pay.select.model.PaymentOrder

class PayInfoUpdater(
    private val fragment: FPSPayFragment,
): (@ParameterName(name = "payInfo") PaymentOrder) -> Unit {
    override fun invoke(payInfo: PaymentOrder) {
        fragment.showQrCode(payInfo.ePaymentUrl)
        fragment.requireView().findViewById<TextView>(ViewIds.tv_qr_hint).text =
            fragment.getString(StringResourceIds.resources_text_qr_hint, payInfo.expiryDate)
    }
}
