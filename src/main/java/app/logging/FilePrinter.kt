/*
 * Writes log records to a rolling log file from a single background thread. Each call enqueues a
 * record on a deque and starts the worker thread if none is running. The worker takes records in
 * order, builds a timestamped, level-tagged header and hands the UTF-8 bytes to the shared log
 * file.
 */
package app.logging

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

internal class FilePrinter(private val logFile: LogFile) : LogListener {
    private var writer: LogQueueWriter = LogQueueWriter(this)

    override fun log(level: Int, tag: String?, message: String?) {
        writer.startIfNeeded()
        // The deque has no set capacity, so offer fails only beyond Int.MAX_VALUE queued entries,
        // and the record is then dropped.
        if (!writer.queue.offer(LogItem(level, tag ?: "", message ?: ""))) {
            IllegalStateException("FilePrinter offer log item failed").printStackTrace()
        }
    }

    private class LogQueueWriter(val printer: FilePrinter) : Runnable {
        val queue: BlockingDeque<LogItem> = LinkedBlockingDeque()
        private var running = false

        /**
         * Synchronized with the reset in run, so a second thread is started only after the first
         * has stopped.
         */
        @Synchronized
        fun startIfNeeded() {
            if (!running) {
                Thread(this).start()
                running = true
            }
        }

        override fun run() {
            try {
                while (true) {
                    val item = queue.take()
                    writeLog(printer, item.level, item.tag, item.message)
                }
            } catch (e: InterruptedException) {
                // Only an interrupt ends the loop; clearing the flag lets the next log call start
                // a fresh thread.
                synchronized(this) {
                    running = false
                }
            }
        }
    }

    private class LogItem(
        val level: Int,
        val tag: String,
        val message: String
    )

    companion object {
        private fun writeLog(printer: FilePrinter, level: Int, tag: String, message: String) {
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            val header = (StringBuilder().apply {
                append(fmt.format(Date())).append(' ')
                // Levels outside 0..4 keep their distance from the ends: -2 becomes V-2 and 6
                // becomes E+2.
                val levelStr = when {
                    level < 0 -> "V-${0 - level}"
                    level == 0 -> "V"
                    level == 1 -> "D"
                    level == 2 -> "I"
                    level == 3 -> "W"
                    level == 4 -> "E"
                    else -> "E+${level - 4}"
                }
                append(levelStr)
                append('/').append(tag).append(": ")
            }).toString()
            // Continuation lines are padded to the header width, so the second line of a two-line
            // message starts under the first line's text.
            val indent = " ".repeat(header.length)
            val lines = message.split(LogConstants.LINE_REGEX)
            val sb = StringBuilder()
            lines.forEach { single ->
                sb.append(if (sb.isEmpty()) header else indent).append(single).append(LogConstants.LINE_SEPARATOR)
            }
            try {
                printer.logFile.write(sb.toString().toByteArray(Charsets.UTF_8))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
