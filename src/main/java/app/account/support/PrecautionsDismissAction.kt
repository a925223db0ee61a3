/*
 * Intent callback that makes accountInfo the current session account and clears the precautions
 * flag for MPF (type 1) or CPF (type 3), leaving flags alone for other types. It calls onConfirmed
 * last, after the account and flags are updated.
 */
package app.account.support

import android.content.Intent
import app.account.profile.BindRequest
import app.account.session.AccountSessionManager
import app.network.config.ArrayListBuilder

class PrecautionsDismissAction(
    private val accountInfo: BindRequest,
    private val businessType: Int,
    private val onConfirmed: () -> Unit
) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        AccountSessionManager.getInstance().setCurrentAccount(accountInfo)
        when (businessType) {
            1 -> ArrayListBuilder.putBoolean("NEED_SHOW_PRECAUTIONS_FOR_MPF", false)
            3 -> ArrayListBuilder.putBoolean("NEED_SHOW_PRECAUTIONS_FOR_CPF", false)
        }
        onConfirmed()
    }
}
