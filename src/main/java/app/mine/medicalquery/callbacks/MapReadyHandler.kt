package app.mine.medicalquery.callbacks

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryMapActivity

internal class MapReadyHandler(
    private val activity: EbMedicalQueryMapActivity
) : (Unit) -> Unit {
    /**
     * The permission flag is set before loadMap, so loadMap shows and searches the user's position.
     */
    override fun invoke(value: Unit) {
        activity.locationPermissionGranted = true
        activity.loadMap()
    }
}
