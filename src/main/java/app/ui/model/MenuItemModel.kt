/*
 * One menu row: title, icon and colour resources, and a click callback.
 */
package app.ui.model

class MenuItemModel(
    val title: String,
    val iconRes: Int,
    val colorRes: Int,
    val clickAction: () -> Unit
)
