/*
 * A route hook that attaches the current user's stored direct promotion right status to a
 * navigation request.
 */
package app.mine.settings.actions

import com.alibaba.android.arouter.facade.Postcard
import app.account.session.AccountSessionManager
import app.network.config.ArrayListBuilder

object DirectPromotionRouteConfig : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        // The key is per user: for example, user id 42 reads
        // Account_USER_DIRECT_PROMOTION_RIGHT_42. When nothing is stored, -1 is passed.
        postcard.withInt("DirectPromotionRightStatus",
            ArrayListBuilder.getInt("Account_USER_DIRECT_PROMOTION_RIGHT_" + AccountSessionManager.getInstance().getUserId(), -1)
        )
    }
}
