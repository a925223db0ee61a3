/*
 * Wraps a list of policy summaries as one value.
 */
package k.r.b.e.e.e0.d.policy

class PolicyList(val policies: List<PolicySummary>)
