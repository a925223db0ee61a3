/*
 * Copies one AssetBalanceData record into fund code, name and pcnt strings that are never null,
 * using an empty string wherever the source field is null.
 */
package app.home.fund

import com.soltalio.yflink.network.model.account.AssetBalanceData

class AssetBalanceItem(assetBalanceData: AssetBalanceData) {
    var fundCode: String = ""
        private set
    var fundName: String = ""
        private set
    var pcnt: String = ""
        private set

    init {
        this.fundCode = assetBalanceData.fundCode ?: ""
        this.fundName = assetBalanceData.fundName ?: ""
        this.pcnt = assetBalanceData.pcnt ?: ""
    }
}
