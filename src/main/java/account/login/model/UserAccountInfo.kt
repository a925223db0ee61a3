package account.login.model

import app.account.profile.BindRequest
import app.account.profile.UserProfile
import app.auth.session.PasswordState
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel
import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * One signed-in (or visitor, uin 0) user as AccountProvider keeps it in the user map that UserMapCache stores:
 * the session, the selected account, the profile, the security-password state and the accepted agreements.
 */
class UserAccountInfo : JsonSerializable {
    var uin: Int? = null
    var session: String? = null
    var mmaClientId: String? = null
    var mobile: String? = null
    var isBind: Boolean? = null
    var rndKey: String? = null
    var userProfileModel: UserProfile? = null
    var userClientModel: BindRequest? = null
    var busPasswordInfoModel: PasswordState? = null
    var agreements: List<AgreementModel>? = null
}
