package app.mine.medicalquery.callbacks

import app.account.session.CommonDialogs
import app.resources.drawable3.StringResourceIds

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryMapActivity

internal class MapLocationDeniedHandler(
    private val activity: EbMedicalQueryMapActivity
) : (List<*>) -> Unit {
    /**
     * The denied list is ignored. The map is reloaded without the user's position first, then a two-choice dialog
     * is shown whose close button opens app settings.
     */
    override fun invoke(value: List<*>) {
        activity.locationPermissionGranted = false
        activity.loadMap()
        CommonDialogs.showTwoChoiceDialogDefault(
            activity,
            StringResourceIds.resources_text_please_turn_on_device_location,
            StringResourceIds.resources_text_open_biometrics,
            MapPermissionResultHandler(activity)
        ).show()
    }
}
