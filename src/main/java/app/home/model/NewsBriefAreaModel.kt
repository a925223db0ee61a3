/*
 * Groups news brief items; an empty list hides the section.
 */
package app.home.model

class NewsBriefAreaModel(val newsBriefAreaItemModels:List<NewsBriefItemModel>){
}
