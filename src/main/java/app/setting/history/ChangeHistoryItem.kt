package app.setting.history

import app.locale.JsonUtil
import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.network.model.setting.ChangeDirectPromotionRequest
import com.soltalio.yflink.network.model.setting.ChangeHistoryItemResponse

class ChangeHistoryItem(item: ChangeHistoryItemResponse) {
    /**
     * 修改时间
     */
    val changeTime: String = item.changetime ?: ""

    /**
     * 是否同意直接推广
     */
    val agreed: Boolean

    /**
     * agreed is true only when the content parses to a request whose optout equals 0; a null
     * parse result gives false.
     */
    init {
        val type = object : TypeToken<ChangeDirectPromotionRequest>() {}
        val request: ChangeDirectPromotionRequest? =
            JsonUtil.fromJson(item.content.toString(), type.type)
        this.agreed = request != null && (request.optout == 0);
    }
}
