/*
 * Holds categories that buildDisplayItems adds as separate list entries.
 */
package app.home.model

class ProductCategoryAreaModel(val productCategoryContentModels:List<ProductCategoryModel>){
}
