/*
 * Maps integer menu type codes to menu entries, each pairing an icon resource, a text resource and
 * a click callback that receives a Context. Several codes share an icon and differ in text or
 * action. A code without a branch in create makes it throw IllegalArgumentException, so any new
 * type needs its own branch.
 */
package app.home.menu

import android.content.Context
import app.mine.payment.DrawableIds
import app.mine.payment.ResourceIds
import app.route.hooks.TaskRouter

/**
 * clickAction comes last so most branches can pass it by name and leave the login parameters at
 * their defaults of false and 0.
 */
class MenuItem(val iconRes: Int, val textRes: Int, loginAfterFlag: Boolean = false, loginAfterRes: Int = 0, val clickAction: (Context) -> Unit) {
    /**
     * Because the companion is named, create can be called as MenuItem.create or as
     * MenuItem.Factory.create.
     */
    companion object Factory {

        /**
         * Builds the menu item for the given menu type; [loginAfterRes] is only used by the consultancy service entry.
         */
        fun create(type: Int, loginAfterRes: Int = 0) = when (type) {
            // Each code appears once, so branch order does not matter. For example, create(115)
            // returns the consultant icon and text with OpenMyConsultantAction.
            100 -> MenuItem(DrawableIds.resources_ic_my_policy, ResourceIds.resources_text_my_policy, clickAction = OpenMyPolicyAction)
            115 -> MenuItem(DrawableIds.resources_ic_my_consultant, ResourceIds.resources_text_my_consultant, clickAction = OpenMyConsultantAction)
            110 -> MenuItem(DrawableIds.resources_ic_all, ResourceIds.resources_text_all, clickAction = OpenAllServiceAction)

            // Code 117 reuses the icon and text of code 100 but runs OpenEbMyPolicyAction, so the
            // two entries look alike and differ only in what a tap does.
            117 -> MenuItem(DrawableIds.resources_ic_my_policy, ResourceIds.resources_text_my_policy, clickAction = OpenEbMyPolicyAction)
            // This is the only branch that sets loginAfterFlag to true and forwards loginAfterRes,
            // passing both by position.
            109 -> MenuItem(DrawableIds.resources_ic_consultancy_service, ResourceIds.resources_text_consultancy_service, true, loginAfterRes, OpenDorraToAction)

            // Codes 116, 119, 118 and 102 all use the my_file icon. 116 and 119 have their own
            // texts, while 118 and 102 share one text and differ only in action.
            116 -> MenuItem(DrawableIds.resources_ic_my_file, ResourceIds.resources_text_mpf_my_file, clickAction = OpenMpfMyFileAction)

            119 -> MenuItem(DrawableIds.resources_ic_my_file, ResourceIds.resources_text_cpf_my_file, clickAction = OpenCpfMyFileAction)
            118 -> MenuItem(DrawableIds.resources_ic_my_file, ResourceIds.resources_text_my_file, clickAction = OpenEbMyFileAction)
            102 -> MenuItem(DrawableIds.resources_ic_my_file, ResourceIds.resources_text_my_file, clickAction = OpenMyFileAction)

            // Codes 112 and 106 both send TaskRouter to the same bundled asset page, each under
            // its own icon and text.
            112 -> MenuItem(DrawableIds.resources_ic_policy_change_premium, ResourceIds.resources_text_policy_change_premium, clickAction = { context ->
                TaskRouter.navigateWithContext(context, "file:///android_asset/connect.html")
            })
            // Unlike the asset page route, this path is requested with needToLogin and needBusPwd
            // both set to true.
            114 -> MenuItem(DrawableIds.resources_ic_policy_change_record, ResourceIds.resources_text_policy_change_record, clickAction = { context ->
                TaskRouter.navigateWithContext(context, "/mine/PolicyChangeRecordActivity", needToLogin = true, needBusPwd = true)
            })

            101 -> MenuItem(DrawableIds.resources_ic_insurance_application, ResourceIds.resources_text_insurance_application, clickAction = OpenInsuredApplyAction)

            106 -> MenuItem(DrawableIds.resources_ic_simple_rework, ResourceIds.resources_text_simple_rework, clickAction = { context ->
                TaskRouter.navigateWithContext(context, "file:///android_asset/connect.html")
            })

            // Each of the remaining codes maps to its own icon, text and predefined action.
            111 -> MenuItem(DrawableIds.resources_ic_pay_first_premium, ResourceIds.resources_text_pay_first_premium, clickAction = OpenPayFirstPremiumAction)
            103 -> MenuItem(DrawableIds.resources_ic_pay_renewal_premium, ResourceIds.resources_text_pay_renewal_premium, clickAction = OpenPayRenewalPremiumAction)
            113 -> MenuItem(DrawableIds.resources_ic_non_scheduled_premium, ResourceIds.resources_text_non_scheduled_premium, clickAction = OpenNonScheduledPremiumAction)
            105 -> MenuItem(DrawableIds.resources_ic_automatic_transfer_date, ResourceIds.resources_text_automatic_transfer_date, clickAction = OpenAutomaticTransferDateAction)
            104 -> MenuItem(DrawableIds.resources_ic_change_investment_options, ResourceIds.resources_text_change_investment_options, clickAction = OpenChangeInvestmentOptionsAction)
            108 -> MenuItem(DrawableIds.resources_ic_change_contact_information, ResourceIds.resources_text_change_contact_information, clickAction = OpenChangeContactInformationAction)
            107 -> MenuItem(DrawableIds.resources_ic_change_mailing_address, ResourceIds.resources_text_change_mailing_address, clickAction = OpenChangeMailingAddressAction)

            else -> throw IllegalArgumentException("illegal type, can not find matched model")
        }
    }


}
