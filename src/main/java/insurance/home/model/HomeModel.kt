/*
 * Holds the home screen's sections; any section may stay null.
 */
package insurance.home.model

class HomeModel {
    var consultant: ConsultantModel? = null
    var serviceList: ServiceListModel? = null
    var policyList: PolicyListModel? = null
    var note: String? = null
}
