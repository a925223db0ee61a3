package app.auth.session

import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * 密码状态信息
 *
 * @property clientId 客户端ID
 * @property salt 密码加密盐
 * @property aver 加密版本
 * @property pwdStatus 密码状态
 * @property errtimes 错误次数
 * @property unlocktime 解锁时间
 * @property biopwdType 生物识别类型
 * @property biopwdStatus 生物识别状态
 */
class PasswordState(
    var clientId: Int = -1,
    var salt: String = "",
    var aver: Int = 1,
    var pwdStatus: Int = -1,
    var errtimes: Int = -1,
    var unlocktime: Int = -1,
    var biopwdType: Int = -1,
    var biopwdStatus: Int = -1
) : JsonSerializable
