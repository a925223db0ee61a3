/*
 * Helpers for PermissionHelper that pick an unused request code and open the app's system settings
 * page.
 */
package permission.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Random

internal object PermissionUtils {

    private val random = Random()

    fun <M : Map<Int, *>> nextRequestCode(map: M): Int {
        while (true) {
            // nextInt(0xFFFF) yields 0 to 65534, which fits in 16 bits; draws repeat until one is
            // not already a key.
            val requestCode = random.nextInt(0xFFFF)
            if (!map.keys.contains(requestCode)) {
                return requestCode
            }
        }
    }

    fun openAppSettings(context: Context) {
        val intent = Intent().apply {
            action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI points the details screen at this app.
            data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }
}
