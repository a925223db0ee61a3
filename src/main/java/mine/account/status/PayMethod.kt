/*
 * Lists the payment methods, each with an icon, a label and a not-applicable text resource that
 * all three share. It also converts between a method and a one-letter string code in both
 * directions.
 */
package mine.account.status

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import mine.R

enum class PayMethod(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int,
    @StringRes val inapplicableTextRes: Int
) {
    FPS(
        iconRes = R.drawable.resources_ic_pay_fps,
        textRes = R.string.resources_text_pay_fps,
        inapplicableTextRes = R.string.resources_text_inapplicable
    ),
    CreditCard(
        iconRes = R.drawable.resources_ic_pay_credit_card,
        textRes = R.string.resources_text_pay_credit_card,
        inapplicableTextRes = R.string.resources_text_inapplicable
    ),
    Other(
        iconRes = R.drawable.resources_ic_pay_other,
        textRes = R.string.resources_text_pay_other,
        inapplicableTextRes = R.string.resources_text_inapplicable
    ),

    ;

    companion object {
        /**
         * Matching is exact and case-sensitive: "F" gives FPS, but "f", "" or any other string
         * gives null.
         */
        fun fromCode(method: String): PayMethod? {
            return when (method) {
                "F" -> FPS
                "C" -> CreditCard
                "O" -> Other
                else -> null
            }
        }

        /**
         * The when has no else branch, so a new constant will not compile until it gets a code
         * here. toCode(Other) is "O", which fromCode maps back to Other.
         */
        fun toCode(payMethod: PayMethod): String {
            return when (payMethod) {
                FPS -> "F"
                CreditCard -> "C"
                Other -> "O"
            }
        }

    }
}
