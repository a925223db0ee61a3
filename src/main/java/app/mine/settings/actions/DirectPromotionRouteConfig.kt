package app.mine.settings.actions

import com.alibaba.android.arouter.facade.Postcard
import app.account.session.AccountSessionManager
import app.network.config.ArrayListBuilder

object DirectPromotionRouteConfig : (Postcard) -> Unit {
    override fun invoke(Postcard: Postcard) {
        // The key is per user id. -1 is passed when nothing is stored for this user.
        Postcard.withInt("DirectPromotionRightStatus",
            ArrayListBuilder.getInt("Account_USER_DIRECT_PROMOTION_RIGHT_" + AccountSessionManager.getInstance().getUserId(), -1)
        )
    }
}
