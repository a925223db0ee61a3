/*
 * Generic response wrapper extending LogoutResult that adds a "data" payload of type T.
 */
package com.soltalio.yflink.network.model

import com.google.gson.annotations.SerializedName
import core.network.base.model.LogoutResult

open class CommonResponse<T>: LogoutResult() {
    @field:SerializedName("data")
    var data: T? = null
        /**
         * Gson sets the field by reflection, so only Kotlin callers are blocked from assigning it.
         */
        private set
}
