/*
 * Wraps the list of policy items shown together.
 */
package insurance.home.model

class PolicyListModel(
    val policyItemModels: List<PolicyItemModel>
)
