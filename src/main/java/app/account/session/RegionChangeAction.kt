/*
 * Handles a region chosen in a dialog by dismissing the dialog. Only if the region differs from
 * the stored one (default "HK") does it save the region, post a sticky ConfigChangeEvent and run
 * ActivityFinisher.
 */
package app.account.session

import android.content.Context
import app.singleton.ConfigChangeEvent
import app.network.config.ArrayListBuilder
import app.rx.StickyEventBus
import app.ui.dialog.DialogHelper

class RegionChangeAction(
    private val dialog: DialogHelper,
    private val context: Context
) : (Context, String) -> Unit {

    /**
     * The Context argument is ignored; ActivityFinisher uses the context given to the constructor.
     */
    override fun invoke(unused: Context, region: String) {
        dialog.dialog.dismiss()
        val restartAction = ActivityFinisher(context)
        val previousRegion = ArrayListBuilder.getPlainString(
            "app_region",
            KEY_DEFAULT_REGION
        )
        if (previousRegion != region) {
            ArrayListBuilder.putPlainString("app_region", region)
            StickyEventBus.getInstance().post(ConfigChangeEvent)
            restartAction()
        }
    }

    companion object {
        private const val KEY_DEFAULT_REGION = "HK"
    }
}
