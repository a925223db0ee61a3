/*
 * Product display data with an optional click handler that takes a context and a string.
 */
package app.home.model

import android.content.Context

data class ProductItemModel (
    val productCode: String,
    val imageUrl: String,
    val title: String,
    val tags: List<String>,
    val age: String,
    val introduction: String,
    val clickAction: ((Context,String)->Unit)?
)
