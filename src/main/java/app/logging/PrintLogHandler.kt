package app.logging

import java.io.PrintWriter
import java.io.StringWriter

/**
 * A LogPrinter that passes each entry at or above [minPriority] to a [LogListener] (logcat, file),
 * as one text: the message, optionally the thread name and the caller frames, then the throwable's
 * stack trace.
 */
class PrintLogHandler(
    private val minPriority: Int,
    private val showThread: Boolean,
    private val showMethods: Boolean,
    private val listener: LogListener
) : LogPrinter {

    override fun isLoggable(priority: Int, tag: String?): Boolean = priority >= minPriority

    override fun log(
        priority: Int,
        tag: String?,
        stackTrace: Array<StackTraceElement?>?,
        message: String?,
        throwable: Throwable?
    ) {
        val sb = StringBuilder()
        if (showThread) {
            sb.append('[').append(Thread.currentThread().name).append("] ")
        }
        if (message != null) {
            sb.append(message)
        }
        if (showMethods && stackTrace != null) {
            for (element in stackTrace) {
                if (element == null) continue
                sb.append(LogConstants.LINE_SEPARATOR).append("    at ").append(element.toString())
            }
        }
        if (throwable != null) {
            val sw = StringWriter()
            PrintWriter(sw).use { throwable.printStackTrace(it) }
            if (sb.isNotEmpty()) sb.append(LogConstants.LINE_SEPARATOR)
            sb.append(sw.toString())
        }
        // Priorities run 2 (verbose) to 6 (error); listener levels run 0 (V) to 4 (E).
        listener.log(priority - 2, tag ?: "", sb.toString())
    }
}
