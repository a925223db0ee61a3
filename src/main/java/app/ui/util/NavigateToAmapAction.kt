/*
 * Click handler that opens routing to a fixed destination in one map app if that package is
 * installed, and otherwise shows an install prompt. In both cases it then dismisses the dialog it
 * was given. It uses the constructor's context, not the one passed to invoke.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import app.account.session.CommonDialogs
import app.mine.payment.ResourceIds
import app.ui.dialog.DialogHelper

class NavigateToAmapAction(private val context : Context, private val longitude : Double, private val latitude : Double, private val address : String, private val dialog: DialogHelper) : (Context) -> Unit {
    override fun invoke(it : Context){
        // Collects the names of the installed packages and checks them for the target by exact
        // match.
        val installedPackages : MutableList<PackageInfo> = context.packageManager.getInstalledPackages(0)
        val packageNames: MutableList<String> = ArrayList()
        for (i in installedPackages.indices) {
            val packageInfo: PackageInfo = installedPackages[i]
            packageNames.add(packageInfo.packageName)
        }
        if (packageNames.contains("com.autonavi.minimap")) {
            // dlat takes latitude and dlon takes longitude. dname carries the address text in
            // URI-encoded form.
            val uri = Uri.parse(
                "androidamap://route?sourceApplication=SampleApp&dlat=${latitude}&dlon=${longitude}&dname=${Uri.encode(address)}&dev=0&t=0"
            )
            val amapUriIntent = Intent(Intent.ACTION_VIEW, uri)
            // Restricts the intent so that only that package can resolve the custom scheme.
            amapUriIntent.setPackage("com.autonavi.minimap")
            context.startActivity(amapUriIntent)
        } else {
            // No map is launched. The user sees only a prompt with a single confirm button.
            val promptDialog = CommonDialogs.buildTipsDialog(
                context,
                context.getString(ResourceIds.resources_text_please_install_the_app_first),
                null,
                confirmText = context.getString(ResourceIds.resources_text_agree)
            )
            promptDialog.show()
        }
        // Runs after either branch, so the dialog closes whether or not the map opened.
        dialog.dialog.dismiss()
    }
}
