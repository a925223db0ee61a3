/*
 * Dialog action passed in by MapLocationDeniedHandler. It ignores both of its arguments and opens
 * the app's settings screen through PermissionUtils.
 */
package app.mine.medicalquery.callbacks

import android.content.Context

import app.ui.dialog.DialogHelper
import permission.helper.PermissionUtils

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryMapActivity

internal class MapPermissionResultHandler(
    private val activity: EbMedicalQueryMapActivity
) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        PermissionUtils.openAppSettings(activity)
    }
}
