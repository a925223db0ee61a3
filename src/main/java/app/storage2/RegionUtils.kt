package app.storage2

import app.network.config.ArrayListBuilder

/**
 * Use to get RegionName
 */
object RegionUtils {

    /**
     * Get region
     */
    fun getRegion(): String {
        return ArrayListBuilder.getPlainString("app_region", "HK");
    }

    /**
     * Get region name
     */
    fun getRegionName(): String {
        // Any region other than "MO", including the "HK" fallback, maps to "Hong-Kong".
        return if (getRegion() == "MO") {
            "Macau"
        } else {
            "Hong-Kong"
        }
    }
}
