package app.account.verify

import cn.belnorex.yflifebase.net.JsonSerializable
import k.g.d.b0.b_2

/**
 * All three fields start null and stay null until the caller sets them.
 */
class SendCodeRequest : JsonSerializable {
    /*
     * 验证类型
     */
    @b_2("verType")
    var verType: Int? = null

    /*

* 接收账号类型
*/
    @b_2("receiveType")
    var receiveType: Int? = null

    /*

* 接收账号
*/
    @b_2("receiver")
    var receiver: String? = null
}
