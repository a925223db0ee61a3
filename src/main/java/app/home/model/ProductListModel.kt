/*
 * Products shown as one section, skipped when the list is empty.
 */
package app.home.model

class ProductListModel(val productItemModels:List<ProductItemModel>){
}
