/*
 * Pairs a status filter with a count that can be updated in place.
 */
package app.policy.model

import app.mine.payment.model.EffectiveStatusFilter

class PolicyTypeEntry(val policyType: EffectiveStatusFilter, var count: Int)
