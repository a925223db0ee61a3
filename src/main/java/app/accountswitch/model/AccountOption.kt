package app.accountswitch.model

import android.content.Context
import app.account.profile.BindRequest

/**
 * One row in the account switch list; callback is optional and can be assigned after construction.
 */
class AccountOption
/**
 * @param optionName 用户名
 * @param optionNumber 编号
 * @param enabled 是否可选用
 * @param primary 是否主账户
 * @param userClientModel 完整的会话信息，直接使用
 */
constructor(
        val optionName: String,
        val optionNumber: String = "",
        val enabled: Boolean = true,
        val primary: Boolean = false,
        val userClientModel: BindRequest = BindRequest(),
        var callback: ((context: Context) -> Unit)? = null
)
