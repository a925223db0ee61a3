/*
 * Pairs a claim status filter with a count that callers may update.
 */
package k.r.b.e.e.e0.claimrecord

import app.mine.payment.model.ProcessStatusFilter

class ClaimRecordTypeItem(
    val claimRecordType: ProcessStatusFilter,
    var count: Int,
)
