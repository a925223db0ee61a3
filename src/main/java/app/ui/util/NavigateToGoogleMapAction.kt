/*
 * Click handler that starts navigation to a coordinate in one map app when its package is
 * installed, and otherwise shows an install prompt. It then always dismisses the given dialog. It
 * takes no address and uses the constructor's context rather than invoke's argument.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import app.account.session.CommonDialogs
import app.mine.payment.ResourceIds
import app.ui.dialog.DialogHelper

class NavigateToGoogleMapAction(private val context : Context, private val longitude : Double, private val latitude : Double, private val dialog: DialogHelper) : (Context) -> Unit {
    override fun invoke(it : Context){
        val installedPackages : MutableList<PackageInfo> = context.packageManager.getInstalledPackages(0)
        val packageNames: MutableList<String> = ArrayList()
        for (i in installedPackages.indices) {
            val packageInfo: PackageInfo = installedPackages[i]
            packageNames.add(packageInfo.packageName)
        }
        if (packageNames.contains("com.google.android.apps.maps")) {
            // Latitude comes first. Latitude 22.3 and longitude 114.1 give
            // google.navigation:q=22.3,114.1.
            val uri = Uri.parse("google.navigation:q=${latitude},${longitude}")
            val googleMapIntent = Intent(Intent.ACTION_VIEW, uri)
            // Only that package may handle the intent.
            googleMapIntent.setPackage("com.google.android.apps.maps")
            context.startActivity(googleMapIntent)
        } else {
            val promptDialog = CommonDialogs.buildTipsDialog(
                context, context.getString(ResourceIds.resources_text_please_install_the_app_first),
                null,
                confirmText = context.getString(ResourceIds.resources_text_agree)
            )
            promptDialog.show()
        }
        // Dismisses in both branches, after the launch or after the prompt is shown.
        dialog.dialog.dismiss()
    }
}
