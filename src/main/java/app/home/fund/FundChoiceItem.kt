/*
 * Copies one FundChoiceData into a fund name, erPcnt and eePcnt, each a non-null string that is
 * empty when its source field is null.
 */
package app.home.fund

import com.soltalio.yflink.network.model.account.FundChoiceData

class FundChoiceItem(fundChoiceData: FundChoiceData) {
    var fundName: String = ""
        private set
    /**
     * This property has no initializer, so Kotlin requires the init block below to assign it
     * before construction ends.
     */
    var erPcnt: String
        private set
    var eePcnt: String
        private set

    init {
        this.fundName = fundChoiceData.fundName ?: ""
        this.erPcnt = fundChoiceData.erPcnt ?: ""
        this.eePcnt = fundChoiceData.eePcnt ?: ""
    }
}
