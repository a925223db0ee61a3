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
     * 是否退出优惠
     */
    val optedOut: Boolean

    /**
     * optedOut is true only when the content parses to a request whose optout equals 0; a null
     * parse result gives false.
     */
    init {
        val type = object : TypeToken<ChangeDirectPromotionRequest>() {}
        val request: ChangeDirectPromotionRequest? =
            JsonUtil.fromJson(item.content.toString(), type.type)
        this.optedOut = request != null && (request.optout == 0);
    }
}
