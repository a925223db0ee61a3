/*
 * Pairs a PaymentStatus service type with a count that callers may update.
 */
package k.r.b.e.e.e0.dorrato

import app.mine.payment.model.PaymentStatus

class DorraToTypeItem(
    val serviceType: PaymentStatus,
    var count: Int,
)
