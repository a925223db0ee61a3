package app.io

import java.io.Closeable
import java.io.IOException

object IoUtils {
    /** Closes quietly: a failure to close is ignored. */
    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
