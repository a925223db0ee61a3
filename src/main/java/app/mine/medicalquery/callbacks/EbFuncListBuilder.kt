/*
 * Runs when the medical-function counts arrive. It closes the loading dialog and fills a
 * choose-dialog with a title row, then one option row for each MedicalFacilityType in enum order.
 * Each row is enabled only when its matching count is at least 1. Clicking a row goes through
 * DismissAndInvokeAction, which closes the popup and hands the type to OptionalTypeChooseHandler.
 */
package app.mine.medicalquery.callbacks

import app.mine.payment.ColorIds
import app.policy.medical.MedicalFacilityType
import app.policy.medical.MedicalFunctionCounts
import app.ui.adapter.OptionItemAdapter
import app.ui.adapter.TitleItemAdapter
import app.ui.dialog.DialogHelper
import app.ui.model.PopupItemConfig
import app.ui.model.ValueHolder
import app.account.session.CommonDialogs
import app.resources.drawable3.StringResourceIds
import app.ui.util.DismissAndInvokeAction

import com.drakeet.multitype.MultiTypeAdapter

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity

internal class EbFuncListBuilder(
    private val dialog: DialogHelper,
    private val activity: EbMedicalQueryActivity
) : (MedicalFunctionCounts) -> Unit {
    override fun invoke(value: MedicalFunctionCounts) {
        dialog.dialog.dismiss()
        val onTypeChoose = OptionalTypeChooseHandler(activity)

        val popupAdapter = MultiTypeAdapter()
        // The dialog is created around the still-empty adapter. The item types are registered and
        // the list is assigned before show, so the rows are in place when it appears.
        val dialogPopup = CommonDialogs.showChooseDialog(activity, popupAdapter)
        popupAdapter.register(ValueHolder::class.java, TitleItemAdapter())
        popupAdapter.register(PopupItemConfig::class.java, OptionItemAdapter())
        val list = mutableListOf<Any>()

        val titleHolder = ValueHolder(StringResourceIds.resources_text_type_selection)
        list.add(titleHolder)

        // Example: doctor 0, pdf 0, lab 2 and hospital 0 give a title plus three rows, with only
        // Clinic enabled, because the exhaustive when covers exactly three constants.
        for (type in MedicalFacilityType.values()) {
            val enabled = when (type) {
                // This writes selectable onto the shared enum constant. A count enables a row
                // when it is at least 1: doctorCount 0 with doctorPdfCount 1 or more still
                // enables MedicalClinic.
                MedicalFacilityType.MedicalClinic -> {
                    type.selectable = (value.doctorPdfCount >= 1)
                    value.doctorCount >= 1 || type.selectable
                }
                MedicalFacilityType.Clinic -> value.labCount >= 1
                MedicalFacilityType.Hospital -> value.hospitalCount >= 1
            }
            val item = PopupItemConfig(
                textResId = type.textResId,
                textColorRes = ColorIds.resources_color_052f6d,
                enabled = enabled,
                clickAction = DismissAndInvokeAction(dialogPopup, onTypeChoose, type)
            )
            list.add(item)
        }
        popupAdapter.items = list
        dialogPopup.show()
    }
}
