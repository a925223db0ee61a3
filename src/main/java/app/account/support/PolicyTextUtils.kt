package app.account.support

import android.content.Context
import android.graphics.drawable.Drawable
import app.resources.drawable3.DrawableResources
import app.resources.drawable3.StringResourceIds

/**
 * Builds a display name from Chinese name and English name.
 *
 * @param context The context used to access string resources.
 * @param insuredChineseName The insured person's Chinese name.
 * @param insuredEnglishName The insured person's English name.
 * @return A trimmed string containing the combined name, or a default value if both inputs are empty.
 */
fun buildInsuredName(context: Context, insuredChineseName: String, insuredEnglishName: String): String {
    // Example: Chinese "A" and English "B" give "A B". English "B" alone gives "B" once trimmed.
    val insuredName = StringBuilder()
    if (insuredChineseName.isNotEmpty()) {
        insuredName.append(insuredChineseName)
    }
    if (insuredEnglishName.isNotEmpty()) {
        // The separating space is added even when there is no Chinese name. The final trim removes
        // it.
        insuredName.append(" ").append(insuredEnglishName)
    }
    // The default text is used only when both names are empty.
    if (insuredChineseName.isEmpty() && insuredEnglishName.isEmpty()) {
        insuredName.append(context.getString(StringResourceIds.resources_text_field_default))
    }
    // A name of only spaces is not empty, so no default is added, and trimming can then return an
    // empty string.
    return insuredName.toString().trim()
}

/**
 * Gets the corresponding status icon for policy service codes.
 *
 * @param context The context used to obtain drawable resources.
 * @param serviceCode The policy service code value.
 * @return The matching status icon, or null when the code has no configured icon.
 */
fun getStatusIcon(context: Context, serviceCode: Int): Drawable? {
    // Code 11 has no entry, so it and any other unlisted code get no icon.
    val drawableRes = when (serviceCode) {
        1 -> DrawableResources.resources_ic_simple_rework
        2 -> DrawableResources.resources_ic_supplementary_questionnaire_g03
        3 -> DrawableResources.resources_ic_pay_renewal_premium
        4 -> DrawableResources.resources_ic_non_scheduled_premium
        5 -> DrawableResources.resources_ic_policy_change_premium
        6 -> DrawableResources.resources_ic_pay_first_premium
        7 -> DrawableResources.resources_ic_withdrawals
        8 -> DrawableResources.resources_ic_automatic_transfer_date
        9 -> DrawableResources.resources_ic_change_contact_information
        10 -> DrawableResources.resources_ic_change_mailing_address
        12 -> DrawableResources.resource_ic_edda
        13 -> DrawableResources.resource_ic_change_payment_info
        14 -> DrawableResources.resource_ic_skip_resume_payment
        else -> null
    }
    return if (drawableRes == null) {
        null
    } else {
        context.getDrawable(drawableRes)
    }
}

/**
 * Gets the corresponding status text for policy service codes.
 *
 * @param context The context used to read localized strings.
 * @param serviceCode The policy service code value.
 * @return The matching status text, or the default text when the code has no configured label.
 */
fun getStatusText(context: Context, serviceCode: Int): String {
    // These codes must stay in step with getStatusIcon. Code 11 and any unlisted code show the
    // default text with a null icon.
    return when (serviceCode) {
        1 -> context.getString(StringResourceIds.resources_text_simple_rework)
        2 -> context.getString(StringResourceIds.resources_text_supplementary_questionnaire_g03)
        3 -> context.getString(StringResourceIds.resources_text_pay_renewal_premium)
        4 -> context.getString(StringResourceIds.resources_text_non_scheduled_premium)
        5 -> context.getString(StringResourceIds.resources_text_policy_change_premium)
        6 -> context.getString(StringResourceIds.resources_text_pay_first_premium)
        7 -> context.getString(StringResourceIds.resources_text_withdrawals)
        8 -> context.getString(StringResourceIds.resources_text_change_automatic_transfer_date)
        9 -> context.getString(StringResourceIds.resources_text_change_contact_information)
        10 -> context.getString(StringResourceIds.resources_text_change_mailing_address)
        12 -> context.getString(StringResourceIds.resources_text_edda)
        13 -> context.getString(StringResourceIds.resources_text_change_payment_info)
        14 -> context.getString(StringResourceIds.resources_text_skip_resume_payment)
        else -> context.getString(StringResourceIds.resources_text_field_default)
    }
}
