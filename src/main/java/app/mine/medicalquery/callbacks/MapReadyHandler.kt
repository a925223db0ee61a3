package app.mine.medicalquery.callbacks

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryMapActivity

internal class MapReadyHandler(
    private val activity: EbMedicalQueryMapActivity
) : (Unit) -> Unit {
    /**
     * The ready flag is set before loadMap, so loadMap sees the map as usable.
     */
    override fun invoke(value: Unit) {
        activity.isMapReady = true
        activity.loadMap()
    }
}
