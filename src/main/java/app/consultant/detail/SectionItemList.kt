/*
 * Wraps a list of section item models of any type.
 */
package app.consultant.detail

class SectionItemList(
    val sectionItemModels: List<Any>
)
