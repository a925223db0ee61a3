/*
 * Maps each BusinessType to its icon drawable and its label string id. Both lookups are when
 * expressions with no else branch, so adding an enum value breaks compilation until both lookups
 * handle it.
 */
package app.message.resource

import app.account.session.AppState
import mine.account.status.BusinessType
import app.resource.strings.DrawableResources
import app.resource.strings.StringResourceIds

object MessageTypeResources {

    /**
     * Runs once, on first access to this object, so AppState.prepare is called before any lookup
     * returns.
     */
    init {
        AppState.instance().prepare()
    }

    fun getMessageTypeIcon(messageType: BusinessType): Int {
        return when (messageType) {
            BusinessType.SYSTEM -> DrawableResources.resources_ic_message_system
            BusinessType.INSURANCE -> DrawableResources.resources_ic_message_insurance
            BusinessType.CUSTOMER -> DrawableResources.resources_ic_message_customer
            BusinessType.MARKET -> DrawableResources.resources_ic_message_market
            BusinessType.MPF -> DrawableResources.resources_ic_mpf_service_message
            BusinessType.EB -> DrawableResources.resources_ic_employee_benefits
        }
    }

    fun getMessageTypeText(messageType: BusinessType): Int {
        return when (messageType) {
            BusinessType.SYSTEM -> StringResourceIds.resources_text_system_message
            BusinessType.INSURANCE -> StringResourceIds.resources_text_insurance_message
            BusinessType.CUSTOMER -> StringResourceIds.resources_text_customer_message
            BusinessType.MARKET -> StringResourceIds.resources_text_market_message
            BusinessType.MPF -> StringResourceIds.resources_text_mpf_service_message
            BusinessType.EB -> StringResourceIds.resources_text_employee_benefits
        }
    }
}
