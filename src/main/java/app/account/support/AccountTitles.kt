/*
 * Produces a display title for the account held by AccountSessionManager, chosen by its bindType:
 * a fixed localized string for 0 and 2, the account's own type name for 1 and 3, and "--" for a
 * null account or any other value.
 */
package app.account.support

import android.content.Context
import app.account.session.AccountSessionManager
import app.resources.drawable3.StringResourceIds

object AccountTitles {
    fun getAccountTitle(context: Context): String {
        val account = AccountSessionManager.getInstance().getCurrentAccount()
        return when (account?.bindType) {
            0 -> {
                context.getString(StringResourceIds.resources_text_personal_life_insurance_account)
            }
            1 -> {
                // An empty accountTypeName falls back to "--", the same as a missing account.
                account?.takeIf { it.accountTypeName.isNotEmpty() }
                    ?.accountTypeName
                    ?: "--"
            }
            2 -> {
                context.getString(StringResourceIds.resources_text_employe_benefit_account)
            }
            3 -> {
                account?.takeIf { it.accountTypeName.isNotEmpty() }
                    ?.accountTypeName
                    ?: "--"
            }
            else -> "--"
        }
    }
}
