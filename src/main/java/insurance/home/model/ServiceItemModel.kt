/*
 * Pairs a service's numeric id with its display name.
 */
package insurance.home.model

class ServiceItemModel(
    val serviceId: Int,
    val serviceName: String
)
