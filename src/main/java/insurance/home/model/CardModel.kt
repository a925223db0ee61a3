package insurance.home.model

import k.g.d.s_2

/**
 * All three values are required at construction and read-only afterwards.
 */
class CardModel(
    val title: String,
    val description: String,
    val customJson: s_2
)
