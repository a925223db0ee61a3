/*
 * Builds a plan type and its PlanNoItem list from one PlanTypeData, and each of those builds its
 * own FundChoiceItem list, forming a three-level tree.
 */
package app.home.fund

import com.soltalio.yflink.network.model.account.PlanTypeData

class PlanTypeItem(planTypeData: PlanTypeData) {
    lateinit var planType: String
        private set
    var planNoList = mutableListOf<PlanNoItem>()
        private set

    init {
        this.planType = planTypeData.planType ?: ""
        // A null list or a null entry is skipped, so planNoList holds only converted non-null
        // plans.
        planTypeData.planNoList?.forEach{
            if (it == null){
                return@forEach
            }
            planNoList.add(PlanNoItem(it))
        }
    }
}
