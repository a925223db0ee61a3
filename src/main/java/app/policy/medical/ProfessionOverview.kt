/*
 * Groups district items with the profession options offered alongside them.
 */
package app.policy.medical

class ProfessionOverview(val areaOverviews: List<DistrictItem>, val professionOptions: List<ProfessionOption>)
