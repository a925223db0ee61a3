package app.crypto.stream

import java.io.Closeable

object StreamUtils {
    /**
     * Closes the stream (if any), ignoring a failure to close.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
