/*
 * Request body with three nullable fields, each bound by @SerializedName to the JSON key of the
 * same name. No field gets a default value.
 */
package app.account.verify

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class SendCodeRequest : JsonSerializable {
    /*
     * 验证类型
     */
    @SerializedName("verType")
    var verType: Int? = null

    /*

* 接收账号类型
*/
    @SerializedName("receiveType")
    var receiveType: Int? = null

    /*

* 接收账号
*/
    @SerializedName("receiver")
    var receiver: String? = null
}
