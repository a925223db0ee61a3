/*
 * Sends log records to Android logcat: levels 1 to 3 map to debug, info and warn, higher levels to
 * error, and the rest to verbose.
 */
package app.logging

internal class LogcatPrinter : LogListener {
    override fun log(level: Int, tag: String?, message: String?) {
        val message = message ?: ""
        val type = when {
            level > 0 -> when (level) {
                1 -> android.util.Log.DEBUG
                2 -> android.util.Log.INFO
                3 -> android.util.Log.WARN
                else -> android.util.Log.ERROR
            }
            else -> android.util.Log.VERBOSE
        }
        // A multi-line message gets a leading line break, so its first line starts on its own row
        // like the others.
        android.util.Log.println(type, tag, if (message.contains("\n")) " \n$message" else message)
    }
}
