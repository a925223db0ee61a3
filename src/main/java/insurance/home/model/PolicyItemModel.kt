/*
 * Holds one policy's product name and insured person's name.
 */
package insurance.home.model

class PolicyItemModel(
    val productName: String,
    val insuredName: String
)
