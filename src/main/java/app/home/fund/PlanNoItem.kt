/*
 * Builds a plan number, a plan name and the FundChoiceItem list from one PlanNoData, keeping the
 * fund choices in their source order.
 */
package app.home.fund

import com.soltalio.yflink.network.model.account.PlanNoData

class PlanNoItem(planNoData: PlanNoData){
    /**
     * The init block always assigns this, so reading it after construction never throws.
     */
    lateinit var planNo: String
        private set
    lateinit var planName: String
        private set
    var fundChoices = mutableListOf<FundChoiceItem>()
        private set

    init {
        this.planNo = planNoData.planNo ?: ""
        this.planName = planNoData.planName ?: ""
        // A null fundChoiceList leaves fundChoices empty. Inside the loop, return@forEach skips
        // only the null entry, like continue, so later entries are still added.
        planNoData.fundChoiceList?.forEach{
            if (it == null){
                return@forEach
            }
            fundChoices.add(FundChoiceItem(it))
        }
    }
}
