/*
 * Text for an account summary: name, value and prompt for balance, net contribution and income or
 * loss, plus sign labels and a visibility flag.
 */
package app.account.detail

class AccountSummary(
    val accountBalanceName: String,
    val netContributionAmountName: String,
    val accountIncomeLossName: String,
    val accountBalanceValue: String,
    val netContributionAmountValue: String,
    val accountIncomeLossValue: String,
    val accountBalancePrompt: String,
    val netContributionAmountPrompt: String,
    val accountIncomeLossPrompt: String,
    accountRateReturnValue: String,
    accountExchangeRate: String,
    val tvEqualSign: String,
    val tvPlusSign: String,
    val isVisible: Boolean
)
