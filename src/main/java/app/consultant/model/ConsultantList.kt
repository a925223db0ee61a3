/*
 * One page of consultants, with flags for the first and last page.
 */
package app.consultant.model

class ConsultantList(
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    total: Int,
    val consultantList: List<ConsultantInfo>
)
