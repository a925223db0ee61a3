/*
 * Holds a message's id, type and detail page address.
 */
package insurance.home.model

class MessageModel(
    val msgId: String,
    val msgType: String,
    val detailUrl: String
)
