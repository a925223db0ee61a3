package core.network.base.model

import com.google.gson.annotations.SerializedName

/**
 * The reply envelope without data: {"code": 0}. Code 0 is success; any other code is the error the app
 * reports (ApiException).
 */
open class LogoutResult {
    @field:SerializedName("code")
    var code: Int? = null

    val isSuccess: Boolean
        get() = code == 0
}
