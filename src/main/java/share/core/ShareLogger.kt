/*
 * Internal logger for the share library, tagged AppShare and printing to Logcat; it is configured
 * once, when the object is first initialized.
 */
package share.core

import app.logging.Logger2
import app.logging.LogcatPrinter
import app.logging.PrintLogHandler

/**
 * 分享库内部使用的日志工具.
 */
internal object ShareLogger {
    lateinit var logger: Logger2

    init {
        logger = Logger2().apply {
            withTag("AppShare", 0)
            plant(PrintLogHandler(0, true, true, LogcatPrinter()))
        }
    }
}
