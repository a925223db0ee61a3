/*
 * Holds a card's title, description and extra JSON fields.
 */
package insurance.home.model

import com.google.gson.JsonObject

class CardModel(
    val title: String,
    val description: String,
    val customJson: JsonObject
)
