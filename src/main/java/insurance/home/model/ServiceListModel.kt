/*
 * Holds service items plus an integer telling how to display them.
 */
package insurance.home.model

class ServiceListModel(
        val displayType: Int,
        val serviceItemModels: List<ServiceItemModel>
)
