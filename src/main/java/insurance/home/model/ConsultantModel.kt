/*
 * Holds a consultant's avatar, name and reminder text.
 */
package insurance.home.model

class ConsultantModel(
    val consultantAvatar: String,
    val consultantName: String,
    val consultantRemind: String
)
