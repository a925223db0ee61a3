/*
 * Holds one page of lecture items; totalCount is accepted but not stored.
 */
package app.insurance.lecture.model

class InsuranceLectureList(
        val isFirstPage: Boolean,
        val hasMore: Boolean,
        totalCount: Int,
        val insuranceLectureItemList: List<InsuranceLectureItem>
)
