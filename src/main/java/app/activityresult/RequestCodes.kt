/*
 * Picks random request codes in 0 to 65534, redrawing each time the code is already a key of the
 * given map.
 */
package app.activityresult

import java.util.Random

internal object RequestCodes {
    private val random = Random()
    fun <M : Map<Int, *>> findUnusedKey(map: M): Int {
        var requestCode = random.nextInt(65535)
        while (map.keys.contains(requestCode)) {
            requestCode = random.nextInt(65535)
        }
        return requestCode
    }
}
